package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Stand-in for the SDK's timeslots API, under /timeslots: an event series
 * (GET /eventseries/<id>, its date range and months worked out from its events), the events of a
 * month (GET /eventseries/<id>/dates?month=yyyy-MM), an event with its timeslots, flex ticket,
 * promotions and combo deals (GET /events/<id>, a timeslot is available while it has seats left),
 * its prices (GET /events/<id>/pricecategories?promotionId=.., lowered by an activated promotion),
 * the activation of a promotion (POST /events/<id>/promotions/<id>/activation {code}, a closed one
 * needs its code) and the checkout of the tickets of one timeslot (POST /checkout, kept in
 * [orders] when the timeslot has the seats, the promotion is activated and the combo deals hold).
 * Seeded from timeslots.json: each event takes the defaults of "eventDefaults".
 */
object TimeslotsEndpoints : StubArea {

    /** The checkouts accepted, in order: the request with its total price. */
    lateinit var orders: MutableList<JsonObject>

    override fun register(server: StubServer) {
        val data = JsonParser.parseString(StubServer.data("timeslots.json").replace("{baseUrl}", server.baseUrl)).asJsonObject
        val defaults = data.getAsJsonObject("eventDefaults")
        val series = data.getAsJsonArray("eventSeries").associate { it.asJsonObject["id"].asString to it.asJsonObject }
        val events = data.getAsJsonArray("events").map { it.asJsonObject }
            .associate { it["id"].asString to event(it, defaults, series.getValue(it["seriesId"].asString)) }
        val sold = mutableMapOf<String, Int>()
        val activated = mutableSetOf<String>()
        orders = mutableListOf()

        server.route("/timeslots/*") { req ->
            val path = req.path.removePrefix("/timeslots/").split('/')
            val event = events[path.getOrNull(1)]
            synchronized(sold) {
                when {
                    path[0] == "eventseries" -> {
                        val found = series[path[1]] ?: return@route notFound()
                        val own = events.values.filter { it["seriesId"].asString == path[1] }
                        if (path.getOrNull(2) == "dates") {
                            ok(array(own.filter { it["date"].asString.startsWith(req.query["month"].orEmpty()) }
                                .map { JsonObject().apply { add("date", it["date"]); add("eventId", it["id"]) } }))
                        } else {
                            val slots = own.flatMap { it.getAsJsonArray("timeslots").map(JsonElement::getAsJsonObject) }
                            ok(found.deepCopy().apply {
                                addProperty("fromDate", slots.minOf { it["startTime"].asString })
                                addProperty("toDate", slots.maxOf { it["endTime"].asString })
                                add("availableMonths", array(own.map { it["date"].asString.take(7) }.distinct().sorted().map(::JsonPrimitive)))
                            })
                        }
                    }
                    path[0] == "events" && event == null -> notFound()
                    path[0] == "events" && path.size == 2 -> ok(event!!.deepCopy().apply {
                        (getAsJsonArray("timeslots") + getAsJsonArray("flexTickets")).forEach {
                            val slot = it.asJsonObject
                            slot.addProperty("available", (sold[slot["id"].asString] ?: 0) < defaults["capacity"].asInt)
                        }
                        remove("priceCategories")
                        getAsJsonArray("promotions").forEach { it.asJsonObject.remove("code"); it.asJsonObject.remove("discountPercent") }
                    })
                    path[0] == "events" && path[2] == "pricecategories" -> {
                        val promotion = promotion(event!!, req.query["promotionId"])?.takeIf { "${event["id"].asString}/${it["id"].asString}" in activated }
                        ok(array(event.getAsJsonArray("priceCategories").map { category ->
                            category.asJsonObject.deepCopy().apply {
                                promotion?.let {
                                    addProperty("originalPrice", this["price"].asDouble)
                                    addProperty("price", this["price"].asDouble * (100 - it["discountPercent"].asInt) / 100)
                                }
                            }
                        }))
                    }
                    path[0] == "events" && path.getOrNull(4) == "activation" -> {
                        val promotion = promotion(event!!, path[3]) ?: return@route notFound()
                        val code = JsonParser.parseString(req.body.ifEmpty { "{}" }).asJsonObject["code"]?.takeUnless { it.isJsonNull }?.asString
                        if (promotion["closed"].asBoolean && code != promotion["code"].asString) {
                            StubResponse(422, """{"error":"invalid promotion code"}""")
                        } else {
                            activated += "${event["id"].asString}/${path[3]}"
                            StubResponse(204)
                        }
                    }
                    path[0] == "checkout" -> checkout(JsonParser.parseString(req.body).asJsonObject, events, defaults, sold, activated)
                    else -> notFound()
                }
            }
        }
    }

    /** An event of the seed with the defaults, its timeslots and its flex ticket in the series' time zone. */
    private fun event(seed: JsonObject, defaults: JsonObject, series: JsonObject): JsonObject {
        val date = LocalDate.parse(seed["date"].asString)
        val zone = ZoneId.of(series["timeZone"].asString)
        val id = seed["id"].asString
        fun slot(slotId: String, offering: String, from: String, to: LocalTime) = JsonObject().apply {
            addProperty("id", slotId)
            addProperty("startTime", ZonedDateTime.of(date, LocalTime.parse(from), zone).toInstant().toString())
            addProperty("endTime", ZonedDateTime.of(date, to, zone).toInstant().toString())
            addProperty("offeringId", "$id-$offering")
        }
        return defaults.deepCopy().apply {
            seed.entrySet().forEach { (key, value) -> add(key, value) }
            addProperty("name", "${series["title"].asString}, ${seed["date"].asString}")
            val hours = defaults["slotHours"].asLong
            add("timeslots", array(seed.getAsJsonArray("slots").map {
                slot("$id-${it.asString.replace(":", "")}", "TT", it.asString, LocalTime.parse(it.asString).plusHours(hours))
            }))
            val flex = defaults.getAsJsonObject("flexTicket")
            add("flexTickets", array(listOf(slot("$id-flex", "FT", flex["from"].asString, LocalTime.parse(flex["to"].asString)))))
            listOf("slots", "slotHours", "capacity", "flexTicket").forEach(::remove)
        }
    }

    /**
     * Accepts the tickets of one timeslot when its seats suffice, at most maxTickets are ordered,
     * each combo deal's bound tickets are there and the promotion, if any, is activated.
     */
    private fun checkout(
        order: JsonObject,
        events: Map<String, JsonObject>,
        defaults: JsonObject,
        sold: MutableMap<String, Int>,
        activated: Set<String>,
    ): StubResponse {
        val event = events[order["eventId"].asString] ?: return notFound()
        val timeslotId = order["timeslotId"].asString
        val tickets = order.getAsJsonObject("tickets").entrySet().associate { it.key to it.value.asInt }
        val categories = event.getAsJsonArray("priceCategories").associate { it.asJsonObject["id"].asString to it.asJsonObject }
        val promotion = order["promotionId"]?.takeUnless { it.isJsonNull }?.asString
        val discount = promotion?.let { promotion(event, it)?.get("discountPercent")?.asInt } ?: 0
        val count = tickets.values.sum()
        val slots = event.getAsJsonArray("timeslots") + event.getAsJsonArray("flexTickets")
        val refusal = when {
            slots.none { it.asJsonObject["id"].asString == timeslotId } -> "no such timeslot"
            tickets.keys.any { it !in categories } || tickets.values.any { it <= 0 } || count == 0 -> "no such tickets"
            count > event["maxTickets"].asInt -> "too many tickets"
            (sold[timeslotId] ?: 0) + count > defaults["capacity"].asInt -> "sold out"
            promotion != null && "${event["id"].asString}/$promotion" !in activated -> "promotion not activated"
            event.getAsJsonArray("comboDeals").map { it.asJsonObject }.any { deal ->
                (tickets[deal["targetPriceCategoryId"].asString] ?: 0) <
                    (tickets[deal["sourcePriceCategoryId"].asString] ?: 0) / deal["sourceAmount"].asInt * deal["targetAmount"].asInt
            } -> "combo deal broken"
            else -> null
        }
        if (refusal != null) return StubResponse(409, """{"error":"$refusal"}""")
        sold[timeslotId] = (sold[timeslotId] ?: 0) + count
        val total = tickets.entries.sumOf { (id, amount) -> categories.getValue(id)["price"].asDouble * amount } * (100 - discount) / 100
        val accepted = order.deepCopy().apply { addProperty("total", total) }
        orders += accepted
        return StubResponse(201, accepted.toString())
    }

    private fun promotion(event: JsonObject, id: String?) =
        event.getAsJsonArray("promotions").map { it.asJsonObject }.find { it["id"].asString == id }

    private fun array(items: List<JsonElement>) = JsonArray().also { array -> items.forEach(array::add) }

    private fun ok(body: JsonElement) = StubResponse(200, body.toString())

    private fun notFound() = StubResponse(404, """{"error":"not found"}""")
}
