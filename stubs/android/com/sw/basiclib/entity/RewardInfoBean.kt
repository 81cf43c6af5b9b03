// Stand-in for the maker's com.sw.basiclib RewardInfoBean (not served): what an ad reports when it
// is shown; the app only passes it on.
package com.sw.basiclib.entity

class RewardInfoBean
