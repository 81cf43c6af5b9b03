/*
 * Decides whether a given risk type is switched on by checking it against the list held in the
 * cached init config.
 */
package com.lanrotro.basicmodule.risk

import com.sw.basiclib.advertisement.cache.SpInitConfig

object RiskStrategyHelper {

    @JvmStatic
    fun openStrategy(riskType: Int): Boolean {
        // The openRisk guard returns false for a missing config or a null or empty list, so the
        // list read below is non-null whenever the loop runs.
        if (openRisk()) {
            for (type in SpInitConfig.getInitConfig().riskTypes!!) {
                // Null entries in the list are skipped; a duplicate match changes nothing.
                if (type != null && type == riskType) {
                    return true
                }
            }
        }
        return false
    }

    private fun openRisk(): Boolean {
        return if (SpInitConfig.getInitConfig() == null
            || SpInitConfig.getInitConfig().riskTypes == null
            || SpInitConfig.getInitConfig().riskTypes!!.size <= 0
        ) {
            false
        } else true
    }
}
