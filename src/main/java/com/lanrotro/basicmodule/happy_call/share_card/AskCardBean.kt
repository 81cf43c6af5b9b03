/*
 * Carries an account id and a card id, both as strings.
 */
package com.lanrotro.basicmodule.happy_call.share_card

data class AskCardBean(val accountId: String, val cardId: String)
