package br.com.fs.fslogin.utils.extensions

/**
 * Strips every non-digit, so "(11) 91234-5678" becomes "11912345678".
 */
fun String.unMaskPhone() = replace(
    "\\D+".toRegex(),
    ""
)

/**
 * Receiver needs at least 11 characters; each # takes the next one, so "11912345678" gives "(11)
 * 91234-5678" and extra characters are ignored.
 */
fun String.addPhoneMask(): String {
//    Inseri # a partir do formato.
    val mask = "(##) #####-####"
    var rMask = ""
    var index = 0
//    Coloca '#' aonde é número e caso não seja cola o caractere informado.
    mask.toCharArray().forEach{ char: Char ->
        char.toString().apply {
            if (this != "#") {
                rMask += this
            } else {
                rMask += this@addPhoneMask[index]
                index += 1
            }
        }
    }

    return rMask
}
