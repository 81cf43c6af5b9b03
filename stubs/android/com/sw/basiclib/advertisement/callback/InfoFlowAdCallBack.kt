// Stand-in for the maker's com.sw.basiclib InfoFlowAdCallBack (not served): callback type of
// info-flow ads; the stand-in info-flow ad reports nothing.
package com.sw.basiclib.advertisement.callback

interface InfoFlowAdCallBack
