/*
 * Draws an 18-cell board around the edge of a 6 by 5 grid, walks a piece along it cell by cell and
 * runs a once-a-second strength countdown. setData and updateView store the data and call
 * schedule, which posts tick while strength is below its maximum. tick counts down, reports
 * endCountDown at zero and schedules itself again. move animates sort, the only position state,
 * and onDraw turns sort into the piece's cell. Taps on the "+" and roll rectangles, which each
 * onDraw lays out again, go out through delegate, and a roll is ignored while a move is running.
 */
package com.lanrotro.treasuremodule.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import com.lanrotro.basicmodule.db.dice.SpDice
import com.lanrotro.treasuremodule.adapter.ResponseInterface
import com.lanrotro.treasuremodule.model.LuckyWheelDto
import kotlin.math.min

/**
 * Dice board: 18 cells around a 6 x 5 rectangle, clockwise from the top-left corner, with the
 * piece on the cell of its current step. The middle shows the steps walked, the strength with a
 * "+" button, the countdown to the next strength point and the roll button.
 */
class DiceRectangularRingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Answers for the view's taps and countdown: noStrength when a roll costs more strength than
     * SpDice holds, dice when it does not, onAddStrengthClick for "+", and endCountDown when the
     * countdown reaches zero.
     */
    interface Callback {
        fun noStrength()
        fun onAddStrengthClick()
        fun endCountDown()
        fun dice()
    }

    var delegate: Callback? = null

    private var data: LuckyWheelDto? = null
    /** Steps walked; the piece stands on cell (sort - 1) mod 18. */
    private var sort = 0
    private var moving: ValueAnimator? = null
    /** Seconds left until the next strength point. */
    private var countDown = 0
    private var paused = false
    /**
     * Runs once a second on the main thread. endCountDown fires before schedule reads the strength
     * again, so if it has reached the maximum by then the countdown stops; otherwise it restarts
     * at a full interval.
     */
    private val tick = Runnable {
        countDown--
        if (countDown <= 0) delegate?.endCountDown()
        schedule()
        invalidate()
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val density = resources.displayMetrics.density
    private val cell = RectF()
    private val addRect = RectF()
    private val rollRect = RectF()

    fun setData(dto: LuckyWheelDto?) {
        data = dto
        // Only here is the position taken from the data; updateView keeps the current position and
        // the running countdown.
        sort = dto?.gameCalculateLogColorGrid?.currentSort ?: 0
        // Zero makes schedule start a full interval, e.g. timeInterval 5 gives 300 seconds, shown
        // as "05:00".
        countDown = 0
        schedule()
        invalidate()
    }

    fun updateView(dto: LuckyWheelDto?) {
        data = dto
        schedule()
        invalidate()
    }

    fun cancelCountDown() {
        removeCallbacks(tick)
        // The listeners are removed first so that cancel does not run onAnimationEnd: no answer is
        // sent and the data's currentSort is not written.
        moving?.removeAllListeners()
        moving?.cancel()
    }

    /** Pauses the countdown. */
    fun pauseCountDown() {
        paused = true
        removeCallbacks(tick)
    }

    /** Resumes the countdown. */
    fun resumeCountDown() {
        paused = false
        schedule()
    }

    /** Moves the piece by steps, one cell at a time, then answers with the landing cell's step. */
    fun move(steps: Int, response: ResponseInterface) {
        val from = sort
        moving = ValueAnimator.ofInt(from, from + steps).apply {
            // 150 ms per cell, e.g. 4 steps take 600 ms.
            duration = 150L * steps
            interpolator = LinearInterpolator()
            addUpdateListener {
                sort = it.animatedValue as Int
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    moving = null
                    sort = from + steps
                    // Writes the new position back into the data, so a later setData with the same
                    // object keeps it.
                    data?.gameCalculateLogColorGrid?.currentSort = sort
                    invalidate()
                    // The answer is not reduced mod 18: at sort 20 it is 19, whose cell is 19 mod
                    // 18 = 1.
                    response.onSuccessResponse(sort - 1)
                }
            })
            start()
        }
    }

    private fun maxStrength() = data?.colorGridConf?.maxValue ?: 10

    private fun schedule() {
        // Dropping any pending tick first keeps at most one tick posted, however often schedule is
        // called.
        removeCallbacks(tick)
        val conf = data?.colorGridConf ?: return
        // At or above the maximum strength there is no countdown, and the tip reads "体力已满".
        if (SpDice.getDiceTime() >= conf.maxValue) {
            countDown = 0
            return
        }
        if (countDown <= 0) countDown = conf.timeInterval * 60
        // While paused, the countdown value is kept but nothing is posted; resumeCountDown posts
        // again.
        if (!paused) postDelayed(tick, 1000)
    }

    private fun cellRect(index: Int, w: Float, h: Float) {
        // Maps a clockwise index to a grid cell: 0..5 is the top row left to right, 6..8 the right
        // column downward, 9..14 the bottom row right to left, and 15..17 the left column upward.
        // For example, 10 gives column 4, row 4.
        val (col, row) = when (index) {
            in 0..5 -> index to 0
            in 6..8 -> 5 to index - 5
            in 9..14 -> 14 - index to 4
            else -> 0 to 18 - index
        }
        cell.set(col * w, row * h, (col + 1) * w, (row + 1) * h)
        cell.inset(2 * density, 2 * density)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val onAdd = addRect.contains(event.x, event.y)
        // Touches outside both rectangles are left to other views. Both rectangles are empty until
        // the first onDraw sets them.
        if (!onAdd && !rollRect.contains(event.x, event.y)) return false
        if (event.action == MotionEvent.ACTION_UP) {
            if (onAdd) delegate?.onAddStrengthClick() else performClick()
        }
        // Consuming ACTION_DOWN inside a rectangle is what brings the later ACTION_UP here.
        return true
    }

    /** A click is a roll. */
    override fun performClick(): Boolean {
        super.performClick()
        val dto = data ?: return true
        if (moving != null) return true
        // A roll needs at least cost strength: with cost 6 and 5 left, noStrength is called.
        if (SpDice.getDiceTime() < dto.colorGridConf.cost) delegate?.noStrength() else delegate?.dice()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val w = width / 6f
        val h = height / 5f
        val list = data?.list ?: emptyList()
        paint.textSize = min(w, h) * 0.2f
        // Also wraps negative values: sort 0 gives (-1 % 18 + 18) % 18 = 17, and sort 19 gives 0.
        val piece = ((sort - 1) % 18 + 18) % 18
        for (i in 0 until 18) {
            cellRect(i, w, h)
            val prize = list.getOrNull(i)
            // A missing prize is light grey, objectType -1 is dark grey, and the other cells
            // alternate between two colours by index.
            paint.color = when {
                prize == null -> Color.LTGRAY
                prize.objectType == -1 -> 0xFF8A8A8A.toInt()
                i % 2 == 0 -> 0xFFFFE08A.toInt()
                else -> 0xFFB8E0A8.toInt()
            }
            canvas.drawRect(cell, paint)
            paint.color = Color.DKGRAY
            canvas.drawText(prize?.prizeName ?: "", cell.centerX(), cell.top + cell.height() * 0.4f, paint)
            if (i == piece) {
                paint.color = 0xFFE5533D.toInt()
                canvas.drawCircle(cell.centerX(), cell.top + cell.height() * 0.72f, min(w, h) * 0.16f, paint)
            }
        }
        // the middle: steps, strength with "+", countdown, roll button
        val left = w + 8 * density
        val right = 5 * w - 8 * density
        val cx = (left + right) / 2
        paint.textSize = 15 * density
        paint.color = Color.DKGRAY
        canvas.drawText("已走 $sort 步", cx, h + 24 * density, paint)
        canvas.drawText("体力 ${SpDice.getDiceTime()}/${maxStrength()}", cx, h + 50 * density, paint)
        addRect.set(right - 36 * density, h + 30 * density, right, h + 58 * density)
        paint.color = 0xFF2E9E5B.toInt()
        canvas.drawRect(addRect, paint)
        paint.color = Color.WHITE
        canvas.drawText("+", addRect.centerX(), addRect.bottom - 8 * density, paint)
        paint.color = Color.GRAY
        paint.textSize = 12 * density
        val tip = if (countDown > 0) "%02d:%02d 后体力+1".format(countDown / 60, countDown % 60) else "体力已满"
        canvas.drawText(tip, cx, h + 74 * density, paint)
        // The roll button spans the middle columns, just above the bottom row.
        rollRect.set(left, 4 * h - 48 * density, right, 4 * h - 8 * density)
        paint.color = 0xFFE5533D.toInt()
        canvas.drawRect(rollRect, paint)
        paint.color = Color.WHITE
        paint.textSize = 16 * density
        canvas.drawText("掷骰子（消耗${data?.colorGridConf?.cost ?: 6}体力）", cx, rollRect.centerY() + 6 * density, paint)
    }
}
