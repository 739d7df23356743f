/*
 * Provides checks for annotated elements during annotation processing: whether one is private, and
 * its class name relative to its package.
 */
package com.syrotro.requestcomplier

import javax.lang.model.element.Element
import javax.lang.model.element.Modifier
import javax.lang.model.element.TypeElement

object ClassValidator {
    fun isPrivate(annotatedClass: Element): Boolean {
        return annotatedClass.modifiers.contains(Modifier.PRIVATE)
    }

    // Strips the package prefix and turns nested class separators into '$'
    fun getClassName(type: TypeElement, packageName: String): String {
        // The +1 skips the dot after the package, so package "a.b" with "a.b.Outer.Inner" gives
        // "Outer$Inner".
        val packageLen = packageName.length + 1
        return type.qualifiedName.toString().substring(packageLen).replace('.', '$')
    }
}
