/*
 * Carries a set of lock and recovery settings as a transport item that has no backing file.
 * Serialization writes only the fields that are set, while the id, length and path return the
 * fixed values 0, 1 and an empty string. Equality and hashing cover all six fields, so instances
 * with the same settings compare equal.
 */
package app.transport2

import org.json.JSONObject

/**
 * Implementation of [TransportFile].
 *
 * @param pinPassword pin password
 * @param gesturePassword gesture password
 * @param email email account
 * @param securityQuestionIndex the chosen security question index, -1 if none
 * @param securityQuestionAnswer the answer of security question
 * @param securityCustomQuestion custom security question
 */
class TransportDeployFile(
    val pinPassword: String,
    val gesturePassword: String,
    val email: String,
    val securityQuestionIndex: Int,
    val securityQuestionAnswer: String,
    val securityCustomQuestion: String,
): TransportFile {

    override fun onSerialize(): JSONObject {
        val json = JSONObject()
        // Empty strings count as unset and are left out, so a reader sees a missing key rather
        // than an empty value; with every field unset the result is {}.
        if (this.pinPassword.isNotEmpty()) {
            json.put("pinPassword", this.pinPassword)
        }

        if (this.gesturePassword.isNotEmpty()) {
            json.put("gesturePassword", this.gesturePassword)
        }

        if (this.email.isNotEmpty()) {
            json.put("email", this.email)
        }

        // -1 marks that no question was chosen, so index 0 is still written.
        if (this.securityQuestionIndex != -1) {
            json.put("securityQuestionIndex", this.securityQuestionIndex)
        }

        if (this.securityQuestionAnswer.isNotEmpty()) {
            json.put("securityQuestionAnswer", this.securityQuestionAnswer)
        }

        if (this.securityCustomQuestion.isNotEmpty()) {
            json.put("securityCustomQuestion", this.securityCustomQuestion)
        }
        return json
    }

    override fun getId(): Long {
        // Every instance reports id 0, so the id cannot tell two settings bundles apart.
        return 0
    }

    override fun getTransportLength(): Long {
        // The length is always 1, whatever the content.
        return 1
    }

    override fun getFilePath(byAbsolute: Boolean): String {
        // There is no file on disk, so both the relative and absolute forms are empty.
        return ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransportDeployFile) return false

        if (this.pinPassword != other.pinPassword) return false
        if (this.gesturePassword != other.gesturePassword) return false
        if (this.email != other.email) return false
        if (this.securityQuestionIndex != other.securityQuestionIndex) return false
        if (this.securityQuestionAnswer != other.securityQuestionAnswer) return false
        if (this.securityCustomQuestion != other.securityCustomQuestion) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order as equals, using the usual multiply-by-31 scheme,
        // so equal objects get equal hashes.
        var result = pinPassword.hashCode()
        result = 31 * result + gesturePassword.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + securityQuestionIndex.hashCode()
        result = 31 * result + securityQuestionAnswer.hashCode()
        result = 31 * result + securityCustomQuestion.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransportDeployFile(" +
                "pinPassword=$pinPassword, " +
                "gesturePassword=$gesturePassword, " +
                "email=$email, " +
                "securityQuestionIndex=$securityQuestionIndex, " +
                "securityQuestionAnswer=$securityQuestionAnswer, " +
                "securityCustomQuestion=$securityCustomQuestion" +
                ")"
    }
}
