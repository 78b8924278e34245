/*
 * Static factories that build FileSequence values, either from an existing iterator or from a seed
 * plus a step function.
 */
package app.query

import app.util5.ListConverter

public open class SequenceUtils protected constructor() : ListConverter(0) {
   public companion object {
      @JvmStatic
      public fun <T> iteratorToSequence(source: Iterator<T>): FileSequence<T> {
         return FileFilterSequence(
            object : FileSequence<T> {
               override fun iterator(): Iterator<T> {
                  // Returns the same iterator on every call, so a second pass resumes wherever the
                  // first one stopped.
                  return source
               }
            }
         )
      }

      @JvmStatic
      fun generateSequence(nextFunction: Function1<Any?, Any?>, seed: Any?): FileSequence<Any?> {
         // A null seed gives the shared empty sequence, and nextFunction is never called.
         return if (seed == null) EmptySequence.INSTANCE as FileSequence<Any?>
         else GeneratorSequence(RecoveryCallback(seed, 0), nextFunction) as FileSequence<Any?>
      }

   }
}
