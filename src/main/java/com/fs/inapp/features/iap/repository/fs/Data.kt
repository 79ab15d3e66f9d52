/*
 * Gson model of a status payload; the JSON key usuario_id maps to usuarioId.
 */
package com.fs.inapp.features.iap.repository.fs

import com.google.gson.annotations.SerializedName

data class Data(
        val descricao: String,
        val sucesso: Boolean?,
        @SerializedName(value = "usuario_id")
        val usuarioId: Int,
        val status: Int
)
