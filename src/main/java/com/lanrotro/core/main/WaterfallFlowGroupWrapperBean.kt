package com.lanrotro.core.main

/**
 * Body of MainService.getWaterfallFlowGroup: the waterfall-flow ad groups, cached as they come by
 * SpWaterfallFlowGroup.
 */
data class WaterfallFlowGroupWrapperBean(val list: List<Any>? = null)
