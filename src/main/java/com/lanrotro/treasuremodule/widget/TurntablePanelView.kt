/*
 * Draws the prize sectors clockwise from the top on a canvas rotated by angle, with a fixed
 * pointer drawn over them. angle is the only spin state: startTurntable and setResult each replace
 * the current ValueAnimator. Each animator frame goes through update, which keeps angle between 0
 * and 360 and redraws. A tap on the pointer circle goes to pointerCallback, and the start and end
 * of a draw go to animListener. onDestroy stops the animator and drops both callbacks.
 */
package com.lanrotro.treasuremodule.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.lanrotro.treasuremodule.model.PrizeInfoDto
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Lucky wheel: one sector per prize with its name and a mark for its image, and a pointer in the
 * middle that starts a draw when tapped. startTurntable spins it; setResult stops it with that
 * prize under the pointer and then reports the end of the animation.
 */
class TurntablePanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    fun interface PointerCallback {
        fun startPointer()
    }

    interface AnimListener {
        fun onAnimationStart(animation: Animation)
        fun onAnimationEnd(animation: Animation)
    }

    /** Index of the prize the wheel stopped on; -1 while no result is set. */
    var rewardPosition = -1

    private var prizes: List<PrizeInfoDto> = emptyList()
    private var pointerCallback: PointerCallback? = null
    private var animListener: AnimListener? = null
    /** Clockwise rotation of the wheel in degrees. */
    private var angle = 0f
    private var animator: ValueAnimator? = null
    /** The spin as the listener sees it (the wheel itself turns by a ValueAnimator). */
    private val spin = RotateAnimation(0f, 360f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val oval = RectF()
    private val path = Path()
    private val density = resources.displayMetrics.density
    private val sectorColors = intArrayOf(0xFFFFE08A.toInt(), 0xFFFFB38A.toInt(), 0xFFB8E0A8.toInt())

    fun initData(list: List<PrizeInfoDto>) {
        // The list is copied, so later changes to the caller's list do not change the wheel.
        prizes = ArrayList(list)
        invalidate()
    }

    fun setCallback(callback: PointerCallback) {
        pointerCallback = callback
    }

    fun setDrawAnimationCallback(listener: AnimListener) {
        animListener = listener
    }

    /** Turns the wheel at speed degrees per second until setResult. */
    fun startTurntable(speed: Int, clockwise: Boolean) {
        stop()
        val from = angle
        animator = ValueAnimator.ofFloat(from, if (clockwise) from + 360f else from - 360f).apply {
            // Milliseconds per full turn: speed 180 gives 2000 ms. max keeps a zero or negative
            // speed from becoming the divisor.
            duration = 360_000L / max(speed, 1)
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { update(it) }
            start()
        }
        animListener?.onAnimationStart(spin)
    }

    /** Stops the wheel with prize index under the pointer, then calls onAnimationEnd. */
    fun setResult(index: Int) {
        stop()
        rewardPosition = index
        // With no prizes, the sector is the whole circle.
        val sector = 360f / max(prizes.size, 1)
        // The middle of sector i lies (i + 0.5) * sector clockwise from the top, so turning the
        // wheel back by that much puts it under the pointer. With 6 prizes, index 1 gives mod(-90)
        // = 270.
        val target = mod(-(index + 0.5f) * sector)
        val start = mod(angle)
        // Two full turns plus the forward distance to the target: from angle 100 to target 270, it
        // runs from 100 to 990, which is 270 mod 360.
        animator = ValueAnimator.ofFloat(start, start + 720f + mod(target - start)).apply {
            duration = 1500
            interpolator = DecelerateInterpolator()
            addUpdateListener { update(it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    animListener?.onAnimationEnd(spin)
                }
            })
            start()
        }
    }

    fun onDestroy() {
        stop()
        animListener = null
        pointerCallback = null
    }

    private fun stop() {
        // The listeners are removed before cancel, so a cancelled result animation never reports
        // onAnimationEnd.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private fun update(animation: ValueAnimator) {
        angle = mod(animation.animatedValue as Float)
        invalidate()
    }

    /**
     * Brings any value, negatives included, into the range 0 to 360: -90 gives (-90 + 360) % 360 =
     * 270.
     */
    private fun mod(degrees: Float) = (degrees % 360f + 360f) % 360f

    private fun pointerRadius() = min(width, height) * 0.13f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touches inside the pointer circle, whose radius is 13% of the smaller side, are
        // taken.
        if (hypot(event.x - width / 2f, event.y - height / 2f) > pointerRadius()) return false
        if (event.action == MotionEvent.ACTION_UP) performClick()
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        pointerCallback?.startPointer()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val r = min(width, height) / 2f - 2 * density
        if (prizes.isNotEmpty()) {
            val sector = 360f / prizes.size
            oval.set(cx - r, cy - r, cx + r, cy + r)
            canvas.save()
            canvas.rotate(angle, cx, cy)
            paint.textSize = 12 * density
            for (i in prizes.indices) {
                paint.color = sectorColors[i % sectorColors.size]
                // Starting at -90 puts sector 0 at the top, under the pointer.
                canvas.drawArc(oval, -90f + i * sector, sector, true, paint)
                canvas.save()
                // Rotating to the sector's middle lets the label and the mark be drawn straight
                // above the centre, at 0.75 r and 0.5 r.
                canvas.rotate((i + 0.5f) * sector, cx, cy)
                paint.color = Color.DKGRAY
                canvas.drawText(prizes[i].prizeName, cx, cy - r * 0.75f, paint)
                // the prize image's place
                paint.color = if (prizes[i].objectType > 0) 0xFFE5533D.toInt() else Color.GRAY
                canvas.drawCircle(cx, cy - r * 0.5f, r * 0.09f, paint)
                canvas.restore()
            }
            canvas.restore()
        }
        // Drawn after the rotation is restored, so the pointer stays still while the wheel turns.
        val pr = pointerRadius()
        paint.color = 0xFFE5533D.toInt()
        path.reset()
        path.moveTo(cx, cy - pr * 1.8f)
        path.lineTo(cx - pr * 0.45f, cy - pr * 0.8f)
        path.lineTo(cx + pr * 0.45f, cy - pr * 0.8f)
        path.close()
        canvas.drawPath(path, paint)
        canvas.drawCircle(cx, cy, pr, paint)
        paint.color = Color.WHITE
        paint.textSize = 15 * density
        canvas.drawText("抽奖", cx, cy + paint.textSize / 3, paint)
    }
}
