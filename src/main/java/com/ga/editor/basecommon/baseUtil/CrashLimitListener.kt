/*
 * Declares an empty interface with no members that implementers can adopt.
 */
package com.ga.editor.basecommon.baseUtil

interface CrashLimitListener
