// Stand-in for the maker's com.sw.basiclib BaseAdCallBack (not served): callback type of banner
// ads; the app passes none and the stand-in banner reports nothing.
package com.sw.basiclib.advertisement.callback

interface BaseAdCallBack
