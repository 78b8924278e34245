/*
 * Holds two strings as a fixed pair, and its companion builds named pairs from values in other
 * string objects. The companion's properties and init blocks run top to bottom, so each cached
 * text must be declared above the pair that reads it.
 */
package app.strings

class StringPair(
    val first: String,
    val second: String
) {
    companion object {
        private val firstText = StringTable.firstText
        private val secondText = StringTable.secondText
        private val thirdText = StringTable.thirdText
        private val fourthText = StringTable.fourthText
        val FIRST_PAIR = StringPair(firstText,thirdText)

        // Pairs built for initialization only; they are not kept.
        init {
            StringPair(secondText,thirdText)
            StringPair(firstText,fourthText)
            StringPair(secondText,fourthText)
        }

        val SECOND_PAIR = StringPair(firstText,ExtraStrings.text)
        private val stringOne = StringTable2.stringOne
        private val stringTwo = StringTable2.stringTwo
        private val stringThree = StringTable2.stringThree
        private val stringFour= StringTable2.stringFour

        init {
            StringPair(stringOne,stringTwo)
        }

        /**
         * This reads stringThree and stringFour, which must stay declared above this line so they
         * are set when it runs.
         */
        val FOURTH_PAIR = StringPair(stringThree,stringFour)

        init {
            StringPair(firstText,StringTable2.stringFive)
            StringPair(firstText,StringTable2.stringSix)

            // Reading EncodedStrings here initializes that object if it is not yet initialized,
            // which runs its decodeString calls.
            StringPair(EncodedStrings.secondaryText,EncodedStrings.tertiaryText)
            StringPair(firstText, EncodedStrings.primaryText)
            StringPair(firstText,Strings.text)
        }

     }
}
