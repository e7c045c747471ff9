package com.solriria.connect.di

/**
 * Marks a fragment whose @Inject fields AppInjector fills when it is created.
 */
interface Injectable
