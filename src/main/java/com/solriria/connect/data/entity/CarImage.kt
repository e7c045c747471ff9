/*
 * Car image entry that holds only a nullable relative path.
 */
package com.solriria.connect.data.entity

data class CarImage(val relativePath: String?)
