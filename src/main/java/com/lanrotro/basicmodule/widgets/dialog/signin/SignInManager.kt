/*
 * Keeps one boolean preference per calendar day, keyed "signIn" plus the yyyyMMdd date. Streak
 * lengths come from walking back day by day from yesterday until a day with no flag. The dialog
 * calls initSignedDays before reading signedDays, and reads signedDays before signIn.
 */
package com.lanrotro.basicmodule.widgets.dialog.signin

import com.lanrotro.basicmodule.utils.DateUtil
import com.lanrotro.basicmodule.utils.SharedPreferencesUtil
import java.util.Date

class SignInManager private constructor() {

    /**
     * Read on each use, so "today" follows the date even when the process outlives midnight.
     */
    private val SIGN_IN get() = "signIn${DateUtil.format("yyyyMMdd", Date())}"

    val isSignIn: Boolean
        get() = SharedPreferencesUtil.getInstance().getBoolean(SIGN_IN, false)

    /**
     * Returns false and changes nothing if today is already flagged, so repeat calls on one date
     * are no-ops.
     */
    fun signIn(): Boolean {
        if (SharedPreferencesUtil.getInstance().getBoolean(SIGN_IN, false)) {
            return false
        }
        SharedPreferencesUtil.getInstance().setBoolean(SIGN_IN, true)
        return true
    }

    /**
     * With days 1 and 2 before today flagged and day 3 not, i=3 fails and this gives 2, or 3 once
     * today is signed. If all seven earlier days are flagged, the loop ends and 0 is returned.
     */
    val signedDays: Int
        get() {
            for (i in 1..7) {
                if (!SharedPreferencesUtil.getInstance().getBoolean("signIn${DateUtil.before("yyyyMMdd", Date(), i)}", false)) {
                    return if (!isSignIn) i - 1 else i
                }
            }
            return 0
        }

    val allSignedDays: Int
        get() {
            for (i in 1..60) {
                if (!SharedPreferencesUtil.getInstance().getBoolean("signIn${DateUtil.before("yyyyMMdd", Date(), i)}", false)) {
                    return if (!isSignIn) i - 1 else i
                }
            }
            return 0
        }

    /**
     * Stops at the first unflagged day among the last seven.
     */
    fun initSignedDays() {
        for (i in 1..7) {
            if (!SharedPreferencesUtil.getInstance().getBoolean("signIn${DateUtil.before("yyyyMMdd", Date(), i)}", false)) {
                return
            }
        }
        // Breaking the run at yesterday makes signedDays fall back to 0, which restarts the
        // reward cycle.
        SharedPreferencesUtil.getInstance().remove("signIn${DateUtil.before("yyyyMMdd", Date(), 1)}")
    }


    companion object {
        @Volatile
        private var instance: SignInManager? = null


        fun getInstance(): SignInManager? {
            if (instance == null) {
                synchronized(SignInManager::class.java) {
                    if (instance == null) {
                        instance = SignInManager()
                    }
                }
            }
            return instance
        }
    }
}
