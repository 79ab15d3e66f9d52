/*
 * Works out the two-letter state code for a phone number from its area code. It takes the 9th and
 * 10th characters counted from the end, parses them as an integer and checks that value against
 * fixed ranges and sets.
 */
package br.com.oblavo.utils

object RegionIdentifier {

    /**
     * Returns the literal text "null", not a Kotlin null, when the parsed code matches no branch.
     * Callers must compare against that string.
     */
    fun getRegionFromDDD(dddNumber: String): String {
        // Trace for "11987654321": reversed it is "12345678911", the slice 9..10 gives "11",
        // reversed back it is "11", and that parses to 11, giving "SP".
        val dddString = splittingDDD(dddNumber)
        // Throws NumberFormatException if the two extracted characters are not digits.
        val dddInt = stringToInt(dddString)
        // Branches are tested in order and the first match wins. Codes with no branch, such as 20
        // or 50, fall through to "null".
        return if (11 <= dddInt && 19 >= dddInt) "SP"
        else if (dddInt == 21 || dddInt == 22 || dddInt == 24) "RJ"
        else if (dddInt == 27 || dddInt == 28) "ES"
        else if (dddInt == 31 || dddInt == 32 || dddInt == 33 || dddInt == 34 || dddInt == 35 || dddInt == 37 || dddInt == 38) "MG"
        else if (41 <= dddInt && 46 >= dddInt) "PR"
        else if (47 <= dddInt && 49 >= dddInt) "SC"
        else if (dddInt == 51 || dddInt == 53 || dddInt == 54 || dddInt == 55) "RS"
        else if (dddInt == 61) "DF"
        else if (dddInt == 62 || dddInt == 64) "GO"
        else if (dddInt == 63) "TO"
        else if (dddInt == 65 || dddInt == 66) "MT"
        else if (dddInt == 67) "MS"
        else if (dddInt == 68) "AC"
        else if (dddInt == 69) "RO"
        else if (dddInt == 71 || dddInt == 73 || dddInt == 74 || dddInt == 75 || dddInt == 77) "BA"
        else if (dddInt == 79) "SE"
        else if (dddInt == 81 || dddInt == 87) "PE"
        else if (dddInt == 82) "AL"
        else if (dddInt == 83) "PB"
        else if (dddInt == 84) "RN"
        else if (dddInt == 85 || dddInt == 88) "CE"
        else if (dddInt == 86 || dddInt == 89) "PI"
        else if (dddInt == 91 || dddInt == 93 || dddInt == 94) "PA"
        else if (dddInt == 92 || dddInt == 97) "AM"
        else if (dddInt == 95) "RR"
        else if (dddInt == 96) "AP"
        else if (dddInt == 98 || dddInt == 99) "MA"
        else "null"
    }

    // Extrai os dois dígitos do DDD contando a partir do fim do número
    private fun splittingDDD(phoneNumber: String) : String {
        // Reversing first lets the slice count from the end, so a prefix such as a country code
        // does not shift it. This assumes exactly nine digits follow the area code.
        val stringReversedNumber = reverseNumber(phoneNumber)
        // Throws StringIndexOutOfBoundsException for inputs shorter than 11 characters. For
        // example, a 10-character number has no index 10.
        val stringResizedAndReversed = stringReversedNumber.substring(9..10)
        return stringResizedAndReversed.reversed()
    }

    // Função que inverte a string do número.
    private fun reverseNumber(phoneNumber: String) = phoneNumber.reversed()

    // Função para conversão de String para Int
    private fun stringToInt(stringValue: String) = Integer.parseInt(stringValue)
}
