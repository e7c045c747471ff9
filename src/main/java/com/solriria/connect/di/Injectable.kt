package com.solriria.connect.di

/** A fragment whose @Inject fields BaseActivity fills when it is created. */
interface Injectable
