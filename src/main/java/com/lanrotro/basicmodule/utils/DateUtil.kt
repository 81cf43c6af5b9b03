/*
 * Date helpers built on SimpleDateFormat and Calendar, using the device's default locale and time
 * zone. They format the current or a given date, move dates by days, give today's start and end,
 * and render a millisecond span as a day and clock string. A new formatter is made on each call
 * rather than shared.
 */
package com.lanrotro.basicmodule.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {
    /**
     * With no argument this gives today as, for example, "20240105"-style eight digits.
     */
    fun format(format: String = "yyyyMMdd"): String {
        val sdf = SimpleDateFormat(format)
        return sdf.format(Date())
    }

    fun format(format: String, date: Date): String {
        val sdf = SimpleDateFormat(format)
        return sdf.format(date)
    }

    /**
     * @param before 在之前的天数
     */
    fun before(format: String, date: Date, before: Int): String {
        val sdf = SimpleDateFormat(format)
        var calendar = Calendar.getInstance()
        calendar.time = date
        // A negative offset moves the date back; a negative 'before' moves it forward instead.
        calendar.add(Calendar.DATE, -before)
        return sdf.format(calendar.time)
    }

    fun longTimeToDay(millis: Long): String {
        // Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, and the result is "1天
        // 01:01:01".
        val day = millis / (24 * 60 * 60 * 1000)
        val hour = (millis - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
        val minute = (millis - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000)
        val second = (millis - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / (1000)
        val sb = StringBuffer()
        // The day part appears only when at least one full day is present; for 61000 ms the result
        // is "00:01:01".
        if (day > 0) {
            sb.append(day.toString() + "天 ")
        }
        // For non-negative input each of these checks passes, so hours, minutes and seconds are
        // always written and padded to two digits.
        if (hour >= 0) {
            sb.append(if (hour.toString().length == 1) "0$hour:" else "${hour.toString()}:")
        }
        if (minute >= 0) {
            sb.append(if (minute.toString().length == 1) "0$minute:" else "${minute.toString()}:")
        }
        if (second >= 0) {
            sb.append(if (second.toString().length == 1) "0$second" else second)
        }
        return sb.toString()
    }

    /**
     * date 当天的开始时间
     *
     * @return date 开始时间
     */
    val beginTime: Date
        get() {
            // Hour, minute and second are set to zero on today's date.
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            return calendar.time
        }

    /**
     * 增加天
     *
     * @param date 原始时间
     * @param days 增加的天数
     */
    fun addDay(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.add carries over month and year boundaries, so adding 1 day to 31 December
        // gives 1 January.
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return calendar.time
    }

    /**
     * date 当天的结束时间
     */
    val endTime: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // Hour, minute and second are set to 23:59:59 on today's date.
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            return calendar.time
        }

    /**
     * Whole seconds elapsed since beginTime; for example, at 01:00:30 this is 3630.
     */
    val offsetBegin: Long
        get() = (System.currentTimeMillis() - beginTime.time) / 1000

}
