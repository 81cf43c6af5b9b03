// Stands in for the app's own backend (app-server.example/api/ for the Retrofit services, the miniapp
// hosts of SplashService/MainService and the promisus hosts of treasuremodule's HttpUtil), which can't be
// had here. A small working server on 127.0.0.1 that keeps its data in memory; catalogue data comes from
// catalogue.json. Point the app at it with System.setProperty("app.backend", server.start()).
package com.lanrotro.stub.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import javax.imageio.ImageIO

class BackendServer {

    /** A failed request: answered as {code, message}. */
    class Fail(message: String, val code: Int = 0) : Exception(message)

    class User(val uid: String, val serial: String, val inviteCode: String, val created: Long) {
        var name = "用户$uid"
        var imgUrl = ""
        var openid = ""
        var luck = 0
        var normalTimes = 0
        var luxuryTimes = 0
        /** Card counts by CardType id: 1 gold, 2 silver, 3 copper, 4 purple, 5 special. */
        val cards = IntArray(6)
        val friends = ArrayList<String>()
        val follows = LinkedHashSet<Long>()
        /** Newest last; answered newest first. */
        val composites = ArrayList<Map<String, Any>>()
        /** Dice laps completed on the day lapsDay (yyyy-MM-dd). */
        var laps = 0
        var lapsDay = ""
    }

    class Gift(val recordId: Long, val from: String, val cardId: Int, val time: Long) {
        /** 1 waiting to be received, 2 expired and returned, 3 received. */
        var status = 1
        var to = ""
    }

    private val gson = Gson()
    /** Catalogue data as served; tests may change it (e.g. the ad config). */
    val catalogue: JsonObject = javaClass.classLoader.getResourceAsStream("catalogue.json")!!
        .reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val users = LinkedHashMap<String, User>()
    private val bySerial = HashMap<String, String>()
    private val gifts = ArrayList<Gift>()
    val feedback = ArrayList<Map<String, Any>>()
    private var nextUid = 10001
    private var nextRecord = 1L
    private var server: HttpServer? = null

    /** Draws for compose success and invite codes; tests may replace it (e.g. a seeded Random). */
    var random = Random()
    /** Current time in ms; tests may replace it to age gifts. */
    var clock: () -> Long = { System.currentTimeMillis() }

    /** Starts on 127.0.0.1 with an ephemeral port and returns the base address, e.g. http://127.0.0.1:40123 */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Logs a device in (creating the user on first sight) and returns its user info, as /api/user/login does. */
    fun login(serial: String, inviteCode: String = ""): Map<String, Any> =
        synchronized(this) { info(login(JsonObject().apply { addProperty("serial", serial); addProperty("inviteCode", inviteCode) })) }

    fun user(uid: String): User? = synchronized(this) { users[uid] }

    /** Answers one request without HTTP: path as the app sends it, params as its body. Returns the JSON answer. */
    fun request(path: String, params: Map<String, Any?> = emptyMap()): String =
        synchronized(this) { gson.toJson(answer(path, gson.toJsonTree(params).asJsonObject)) }

    private fun handle(ex: HttpExchange) {
        if (ex.requestURI.path.endsWith(".png")) return picture(ex)
        val params = JsonObject()
        ex.requestURI.rawQuery?.let { form(it, params) }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        if (body.startsWith("{")) {
            runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()?.entrySet()?.forEach { params.add(it.key, it.value) }
        } else if (body.isNotEmpty()) {
            form(body, params)
        }
        // the catalogue's pictures are served here too, from this server's own address
        val out = synchronized(this) { gson.toJson(answer(ex.requestURI.path, params)) }
            .replace(PICTURE_HOST, "http://127.0.0.1:${server!!.address.port}").toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    /** A picture of the catalogue: a plain square in a colour of its own. */
    private fun picture(ex: HttpExchange) {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(ex.requestURI.path.hashCode() or 0x404040); fillRect(0, 0, 64, 64) }
        val out = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun form(text: String, into: JsonObject) {
        for (pair in text.split("&")) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val key = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
            into.addProperty(key, if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8"))
        }
    }

    private fun answer(path: String, p: JsonObject): Any {
        expireGifts()
        return try {
            when {
                path == "/miniapp/app/getWaterfallFlowGroup" ->
                    mapOf("resultCode" to 1, "resultBody" to mapOf("list" to catalogue["waterfallGroups"]))
                path == "/promisus/kx/ranking/get_ranking_list" -> ok(ranking(p.str("uid")))
                else -> ok(route(path, p))
            }
        } catch (e: Exception) {
            mapOf("code" to ((e as? Fail)?.code ?: 0), "message" to (e.message ?: "请求参数错误"))
        }
    }

    private fun ok(data: Any?) = mapOf("code" to 1, "message" to "success", "data" to data)

    private fun route(path: String, p: JsonObject): Any? = when (path) {
        "/api/user/login" -> info(login(p))
        "/api/user/logout" -> logout(user(p))
        "/api/user/bindWechat" -> bindWechat(user(p), p)
        "/api/card/add" -> addCard(user(p), p)
        "/api/call/addTimes" -> addCallTimes(user(p), p)
        "/api/luck/add" -> user(p).let { it.luck += positive(p.int("luck")); mapOf("luck" to it.luck) }
        "/api/friend/list" -> page(user(p).friends.mapNotNull { users[it] }, p).map { mapOf("name" to it.name, "img_url" to it.imgUrl) }
        "/api/card/bag" -> cardBean(user(p))
        "/api/card/give" -> giveCard(user(p), p)
        "/api/card/receive" -> receiveCard(user(p), p)
        "/api/card/askGive" -> askGive(user(p), p)
        "/api/card/giveRecord" -> page(gifts.filter { it.from == user(p).uid }.reversed(), p)
            .map { mapOf("create_date" to date(it.time), "cardId" to it.cardId, "status" to it.status) }
        "/api/card/change" -> changeCard(user(p), p)
        "/api/welfare/types" -> catalogue["welfareTypes"]
        "/api/welfare/list" -> p.int("cateId").let { cate ->
            page(welfare().filter { cate == 0 || it["cate"].asInt == cate }, p).map { item(it, p) }
        }
        "/api/welfare/search" -> p.str("keyword").trim().let { key ->
            if (key.isEmpty()) emptyList() else welfare().filter { it["name"].asString.contains(key, true) }.map { item(it, p) }
        }
        "/api/welfare/collect" -> { user(p).follows.add(welfare(p.long("prodId"))["id"].asLong); null }
        "/api/welfare/unCollect" -> { user(p).follows.remove(p.long("prodId")); null }
        "/api/welfare/composite" -> composite(user(p), p)
        "/api/welfare/compositeRecord" -> page(user(p).composites.reversed(), p)
        "/api/clockIn/skins" -> catalogue["clockInSkins"]
        "/api/cardCollect/gifts" -> catalogue["cardCollectGifts"]
        "/api/feedback/add" -> feedback(user(p), p)
        "/miniapp/config/showNewAd3" -> catalogue["adConfig"]
        "/promisus/kx/turntable/get_prods" -> turntable()
        "/promisus/kx/dice/get_prods" -> dice()
        "/promisus/kx/ranking/add_complete" -> user(p).let {
            if (it.lapsDay != today()) it.laps = 0
            it.lapsDay = today()
            it.laps++
            ranking(it.uid)
        }
        else -> throw Fail("unknown path $path", 404)
    }

    // ---- users ----

    private fun login(p: JsonObject): User {
        val serial = p.str("serial")
        if (serial.isEmpty()) throw Fail("缺少设备序列号")
        bySerial[serial]?.let { return users.getValue(it) }
        var code: String
        do {
            code = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")
        } while (users.values.any { it.inviteCode == code })
        val u = User((nextUid++).toString(), serial, code, clock())
        val start = catalogue["newUser"].asJsonObject
        u.luck = start["luck"].asInt
        u.normalTimes = start["normal_times"].asInt
        u.luxuryTimes = start["luxury_times"].asInt
        start["cards"].asJsonObject.entrySet().forEach { u.cards[it.key.toInt()] = it.value.asInt }
        users[u.uid] = u
        bySerial[serial] = u.uid
        val invite = p.str("inviteCode")
        users.values.firstOrNull { invite.isNotEmpty() && it.inviteCode.equals(invite, true) && it !== u }?.friends?.add(u.uid)
        return u
    }

    private fun user(p: JsonObject): User = users[p.str("uid")] ?: throw Fail("用户不存在，请重新登录")

    private fun info(u: User): Map<String, Any> = cardBean(u) + mapOf(
        "uid" to u.uid, "name" to u.name, "img_url" to u.imgUrl, "luck" to u.luck, "serial" to u.serial,
        "invite_code" to u.inviteCode, "create_date" to date(u.created), "phone" to false, "wechat" to u.openid.isNotEmpty()
    )

    /** The card counts and call times, as basicmodule.entity.CardBean reads them. */
    private fun cardBean(u: User): Map<String, Any> = counts(u) + mapOf("luxury_times" to u.luxuryTimes, "normal_times" to u.normalTimes)

    private fun counts(u: User) = mapOf(
        "gold_card" to u.cards[1], "silver_card" to u.cards[2], "copper_card" to u.cards[3],
        "purple_card" to u.cards[4], "special_card" to u.cards[5], "sum" to u.cards.sum()
    )

    private fun logout(u: User): Any? {
        users.remove(u.uid)
        bySerial.remove(u.serial)
        users.values.forEach { it.friends.remove(u.uid) }
        return null
    }

    private fun bindWechat(u: User, p: JsonObject): Any? {
        val openid = p.str("openid")
        if (openid.isEmpty()) throw Fail("微信授权失败")
        if (users.values.any { it.openid == openid && it !== u }) throw Fail("该微信已绑定其他账号")
        u.openid = openid
        u.name = p.str("name").ifEmpty { u.name }
        u.imgUrl = p.str("imgUrl")
        return null
    }

    // ---- cards, calls, luck ----

    private fun addCard(u: User, p: JsonObject): Any {
        val cards = p["cards"]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        val adds = cards.map { it.asJsonObject.let { c -> c["type"].asInt to positive(c.int("num", 1)) } }
        if (adds.isEmpty()) throw Fail("没有要添加的卡片")
        adds.forEach { if (it.first !in 1..5 && it.first != LUCK) throw Fail("未知的卡片类型") }
        when (p.int("type")) {
            1 -> if (u.normalTimes < 1) throw Fail("普通召唤次数不足") else u.normalTimes--
            2 -> if (u.luxuryTimes < 1) throw Fail("豪华召唤次数不足") else u.luxuryTimes--
            3 -> Unit
            else -> throw Fail("未知的召唤类型")
        }
        adds.forEach { (type, num) -> if (type == LUCK) u.luck += num else u.cards[type] += num }
        return cardBean(u)
    }

    private fun addCallTimes(u: User, p: JsonObject): Any {
        val times = positive(p.int("times", 1))
        when (p.int("type")) {
            1 -> u.normalTimes += times
            2 -> u.luxuryTimes += times
            else -> throw Fail("未知的召唤类型")
        }
        return mapOf("normal_times" to u.normalTimes, "luxury_times" to u.luxuryTimes)
    }

    private fun giveCard(u: User, p: JsonObject): Any {
        val cardId = cardId(p.int("type"))
        if (u.cards[cardId] < 1) throw Fail("卡片数量不足")
        u.cards[cardId]--
        val gift = Gift(nextRecord++, u.uid, cardId, clock())
        gifts.add(gift)
        return counts(u) + mapOf("recordId" to gift.recordId, "cardId" to cardId)
    }

    private fun receiveCard(u: User, p: JsonObject): Any {
        val gift = gifts.firstOrNull { it.recordId == p.long("recordId") && it.cardId == p.int("cardId") }
            ?: throw Fail("赠送记录不存在")
        if (gift.from == u.uid) throw Fail("不能领取自己赠送的卡片")
        if (gift.status == 3) throw Fail("卡片已被领取")
        if (gift.status == 2) throw Fail("赠送已过期，卡片已退回")
        gift.status = 3
        gift.to = u.uid
        u.cards[gift.cardId]++
        return cardBean(u)
    }

    private fun askGive(u: User, p: JsonObject): Any {
        val cardId = cardId(p.int("cardId"))
        val friend = users[p.str("accountId")] ?: throw Fail("好友不存在")
        if (friend === u) throw Fail("不能赠送给自己")
        if (u.cards[cardId] < 1) throw Fail("卡片数量不足")
        u.cards[cardId]--
        friend.cards[cardId]++
        gifts.add(Gift(nextRecord++, u.uid, cardId, clock()).apply { status = 3; to = friend.uid })
        return cardBean(u)
    }

    /** Gifts nobody received within a day go back to the giver. */
    private fun expireGifts() {
        gifts.filter { it.status == 1 && clock() - it.time > DAY }.forEach { g ->
            g.status = 2
            users[g.from]?.let { it.cards[g.cardId]++ }
        }
    }

    private fun changeCard(u: User, p: JsonObject): Any {
        val type = p.int("type")
        if (type !in 1..4) throw Fail("不支持的卡片类型")
        if (u.cards[SPECIAL] < 1) throw Fail("特殊卡不够哦~")
        u.cards[SPECIAL]--
        u.cards[type]++
        return cardBean(u)
    }

    // ---- welfare ----

    private fun welfare(): List<JsonObject> = catalogue["welfare"].asJsonArray.map { it.asJsonObject }

    private fun welfare(id: Long): JsonObject = welfare().firstOrNull { it["id"].asLong == id } ?: throw Fail("福利不存在")

    /** An item as WelfareBean reads it, with the asking user's follow state. */
    private fun item(o: JsonObject, p: JsonObject): JsonObject = o.deepCopy().apply {
        addProperty("collect", if (users[p.str("uid")]?.follows?.contains(o["id"].asLong) == true) 1 else 0)
        if (!has("status")) addProperty("status", 1)
    }

    /** Succeeds with the luck tier's rate (as LuckValueHelper shows it) and then spends the item's cost in cards of its type; a failure leaves the cards. */
    private fun composite(u: User, p: JsonObject): Any {
        val item = welfare(p.long("prodId"))
        val type = item["card_type"].asInt
        val cost = item["cost"].asInt
        if (type !in 1..5 || u.cards[type] < cost) throw Fail("卡片数量不足，无法召唤")
        val success = random.nextInt(100) < successRate(u.luck)
        u.composites.add(mapOf(
            "prod_img" to item["img"].asString, "prod_name" to item["name"].asString,
            "status" to if (success) 0 else 1, "create_date" to date(clock())
        ))
        if (!success) throw Fail("很遗憾，合成失败了，提高幸运值可以提高成功率哦~", 2)
        u.cards[type] -= cost
        return cardBean(u)
    }

    private fun successRate(luck: Int): Int {
        val tiers = intArrayOf(40, 50, 70, 100, 150, 250, 500, 800, 1300, 1800, 2500, 3500, 4500)
        val rates = intArrayOf(30, 40, 50, 60, 70, 75, 80, 85, 90, 95, 96, 97, 98)
        return tiers.indices.firstOrNull { luck < tiers[it] }?.let { rates[it] } ?: 99
    }

    private fun feedback(u: User, p: JsonObject): Any? {
        val content = p.str("content").trim()
        if (content.isEmpty()) throw Fail("请输入反馈内容")
        feedback.add(mapOf("uid" to u.uid, "type" to p.int("type"), "content" to content, "qq" to p.str("qq"), "create_date" to date(clock())))
        return null
    }

    // ---- treasure ----

    private fun turntable(): Any {
        val t = catalogue["turntable"].asJsonObject
        val prods = t["prods"].asJsonArray.map {
            it.asJsonObject.deepCopy().apply {
                addProperty("create_date", date(clock())); addProperty("modify_date", date(clock())); addProperty("status", 1)
            }
        }
        return mapOf("times" to t["times"].asInt, "prods" to prods)
    }

    /** The 18 cells of the ring, laid out by repeating the dice prizes in order. */
    private fun dice(): Any {
        val d = catalogue["dice"].asJsonObject
        val prizes = d["prizes"].asJsonArray
        val cells = (0 until 18).map { i ->
            prizes[i % prizes.size()].asJsonObject.deepCopy().apply { addProperty("id", i + 1) }
        }
        return mapOf("list" to cells, "rewardUrl" to d["rewardUrl"].asString)
    }

    /** Today's top ten by completed laps, and the asking user's own count today. */
    private fun ranking(uid: String): Any {
        val today = users.values.filter { it.lapsDay == today() && it.laps > 0 }
        val list = today.sortedByDescending { it.laps }.take(10).map { mapOf("uid" to it.uid, "nickname" to it.name, "num" to it.laps) }
        return mapOf("ranking_list" to list, "num" to (users[uid]?.takeIf { it.lapsDay == today() }?.laps ?: 0))
    }

    // ---- helpers ----

    private fun <T> page(list: List<T>, p: JsonObject): List<T> {
        val size = p.int("pageSize", 20).coerceAtLeast(1)
        val from = (p.int("page", 1).coerceAtLeast(1) - 1) * size
        return if (from >= list.size) emptyList() else list.subList(from, minOf(list.size, from + size))
    }

    private fun cardId(id: Int): Int = if (id in 1..5) id else throw Fail("未知的卡片类型")

    private fun positive(n: Int): Int = if (n > 0) n else throw Fail("数量必须大于0")

    private fun date(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ms))

    private fun today() = date(clock()).substring(0, 10)

    private fun JsonObject.value(key: String): JsonElement? = get(key)?.takeIf { it.isJsonPrimitive }

    private fun JsonObject.str(key: String): String = value(key)?.asString ?: ""

    private fun JsonObject.long(key: String, default: Long = 0): Long =
        value(key)?.let { runCatching { it.asBigDecimal.toLong() }.getOrNull() } ?: default

    private fun JsonObject.int(key: String, default: Int = 0): Int = long(key, default.toLong()).toInt()

    private companion object {
        const val LUCK = 33
        const val SPECIAL = 5
        const val DAY = 24 * 60 * 60 * 1000L
        const val PICTURE_HOST = "http://img.app-host.example"
    }
}
