package com.lanrotro.indexmodule.core.welfare

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.lanrotro.indexmodule.R
import com.lanrotro.indexmodule.core.dialog.SimpleDialog

/**
 * 合成动画：the icon turns round after round until setResultArrived (the result is in), then
 * one last round; then the dialog closes and the end listener runs.
 */
class CompositeDialog : SimpleDialog() {

    private var onCompositeEnd: (() -> Unit)? = null
    private var resultArrived = false
    private var lastRound = false
    private var animator: ObjectAnimator? = null

    fun setOnCompositeEndListener(listener: () -> Unit) {
        onCompositeEnd = listener
    }

    fun setResultArrived() {
        resultArrived = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        bind(view, "合成中…", "正在为你合成，请稍候", R.mipmap.index_ic_compose)
        view.findViewById<View>(R.id.ll_buttons).visibility = View.GONE
        animator = ObjectAnimator.ofFloat(view.findViewById<ImageView>(R.id.iv_image), View.ROTATION, 0f, 360f).apply {
            duration = 800
            addListener(object : AnimatorListenerAdapter() {
                // Called at the end of each round, which then starts the next one. The listener runs
                // from here, a later frame, so whatever the caller did after delivering the result
                // has already happened.
                override fun onAnimationEnd(animation: Animator) {
                    if (lastRound) {
                        dismissAllowingStateLoss()
                        onCompositeEnd?.invoke()
                    } else {
                        lastRound = resultArrived
                        animation.start()
                    }
                }
            })
            start()
        }
    }

    override fun onDestroyView() {
        animator?.removeAllListeners()
        animator?.cancel()
        super.onDestroyView()
    }
}
