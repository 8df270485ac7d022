/*
 * Builds the wallet server's state anew on each register call. Event dates are set relative to the
 * current hour, seeded passes become mutable Pass records, and claimLinks, tans and failSync are
 * reset. Every route goes through customer(), which answers 401 when UserEndpoints names no
 * customer. Otherwise it runs the handler inside synchronized(passes), so reads and changes of
 * pass state are serialized. Each sync recomputes a pass's flags, barcode visibility and allowed
 * actions for the asking customer. The same pass therefore looks different to its holder and to
 * its purchaser, and a customer who is neither does not see it at all.
 */
package stubs.server

import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/*
 * Stand-in for the wallet's backend, seeded from stubs/server/data/wallet.json (event dates in days
 * from now); the customer is the one UserEndpoints issued the request's bearer token to.
 * - The pass service: /wallet/sync[?tdlEventId=] answers the customer's passes (as holder or
 *   purchaser, flags and allowed actions seen from them, plus the further actions of its seed; the
 *   barcode for the holder only) with their events. POST /wallet/claims {passId} issues a claim
 *   link naming the pass's event (kept in [claimLinks], as sent by SMS and email), /wallet/claims/invalidate takes it back,
 *   /wallet/claims/redeem {passId, token} gives the pass to the redeeming customer (410 for a wrong
 *   or taken-back token, 409 for the holder), /wallet/passes/handback returns a forwarded pass to its purchaser,
 *   /wallet/passes/repersonalize renames it. TAN jobs: /wallet/tan/open, /wallet/tan/request
 *   (a random TAN, kept in [tans]), /wallet/tan/validate (issues the job's passes), /wallet/tan/job.
 *   The online catalog: /catalog/artist|venue|event?id= (an event with its record of the sync).
 * - The resale market's offer creation: /offers/prepare and /offers {passIds} (10 % seller fee;
 *   the completed offer puts the passes on resale, 409 for a pass that is not sellable), /payout.
 * - The repersonalization cart: POST /v2/shopping-carts, PATCH /v2/shopping-carts/<id>.
 * - The message hub (/messages) and the CRM overlays (/overlay?id=).
 */
object WalletEndpoints : StubArea {

    /** The claim links sent, by claim id. */
    lateinit var claimLinks: MutableMap<String, String>

    /** The TAN last sent for each TAN job. */
    lateinit var tans: MutableMap<String, String>

    /** Set by a test: the sync answers with a server error. */
    @Volatile
    var failSync = false

    private class Pass(val seed: Map<String, Any?>, var holder: String, var state: String) {
        val id = seed["id"] as String
        val purchaser = seed["customer"] as String
        var barcode = UUID.randomUUID().toString()
        var claim: Pair<String, String>? = null
        var names: Pair<String?, String?> = null to null
    }

    private val random = SecureRandom()

    override fun register(server: StubServer) {
        val seed = Json.map(StubServer.data("wallet.json").replace("{baseUrl}", server.baseUrl))
        @Suppress("UNCHECKED_CAST")
        fun list(value: Any?) = value as List<Map<String, Any?>>
        val now = Instant.now().truncatedTo(ChronoUnit.HOURS)
        val events = list(seed["events"]).associate { event ->
            val start = now.plus((event["startInDays"] as Double).toLong(), ChronoUnit.DAYS)
            event["tdlEventId"] as String to event.filterKeys { it !in setOf("startInDays", "hours") } + mapOf(
                "startDate" to start.toString(),
                "endDate" to start.plus((event["hours"] as Double).toLong(), ChronoUnit.HOURS).toString(),
            )
        }
        val passes = list(seed["passes"]).map { Pass(it, it["customer"] as String, it["state"] as String? ?: "assigned") }
        val tanJobs = list(seed["tanJobs"]).associateBy { it["jobId"] as String }
        val doneJobs = mutableSetOf<String>()
        @Suppress("UNCHECKED_CAST")
        val paymentReferences = seed["paymentReferences"] as Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val catalog = seed["catalog"] as Map<String, Any?>
        val carts = mutableMapOf<Int, String>()
        claimLinks = mutableMapOf()
        tans = mutableMapOf()
        failSync = false

        fun isFuture(pass: Pass) = Instant.parse(events.getValue(pass.seed["tdlEventId"] as String)["startDate"] as String) > Instant.now()

        fun actions(pass: Pass, customer: String): List<String> = when {
            pass.holder != customer -> emptyList()
            pass.state == "pendingClaim" -> listOf("TRANSFER_RESET")
            pass.state == "resale" -> listOf("FAN_SALE_PENDING")
            pass.state != "assigned" -> emptyList()
            else -> listOfNotNull(
                "TRANSFER_START",
                "FAN_SALE".takeIf { isFuture(pass) },
                "HAND_BACK_HOLDER".takeIf { pass.purchaser != customer },
            ) + (pass.seed["actions"] as List<*>? ?: emptyList<Any>()).map { it as String }
        }

        fun passFor(pass: Pass, customer: String) = pass.seed.filterKeys { it in setOf("id", "tdlEventId", "tdlTicketId", "orderId", "printData") } + mapOf(
            "state" to pass.state,
            "barcode" to pass.barcode.takeIf { pass.holder == customer && pass.state != "issuing" },
            "holderId" to pass.holder,
            "claimId" to pass.claim?.first,
            "isCurrentUserPassHolder" to (pass.holder == customer),
            "isCurrentUserPassPurchaser" to (pass.purchaser == customer),
            "wasForwardedToCustomerAsHolder" to (pass.holder == customer && pass.purchaser != customer),
            "wasForwardedToCustomerAsPurchaser" to (pass.purchaser == customer && pass.holder != customer),
            "barcodeVisibleBeforeEventStartMinutes" to 24 * 60,
            "allowedActions" to actions(pass, customer),
            "firstName" to pass.names.first,
            "lastName" to pass.names.second,
        )

        fun ok(body: Any?) = StubResponse(200, Json.write(body))
        fun refused(status: Int) = StubResponse(status, """{"error":"refused"}""")

        /** Runs [handler] for the signed-in customer with the request's JSON body, under the state's lock. */
        fun customer(path: String, handler: (String, Map<String, Any?>, StubRequest) -> StubResponse) = server.route(path) { req ->
            val customer = UserEndpoints.customerOf(req)
            if (customer == null) refused(401) else synchronized(passes) { handler(customer, Json.map(req.body.ifEmpty { "{}" }), req) }
        }

        fun heldPass(customer: String, body: Map<String, Any?>) = passes.firstOrNull { it.id == body["passId"] && it.holder == customer }

        customer("/wallet/sync") { customer, _, req ->
            if (failSync) return@customer StubResponse(500, """{"error":"server error"}""")
            val mine = passes.filter { (it.holder == customer || it.purchaser == customer) && req.query["tdlEventId"].let { id -> id == null || id == it.seed["tdlEventId"] } }
            ok(mapOf("events" to mine.map { it.seed["tdlEventId"] }.distinct().map { events[it] }, "passes" to mine.map { passFor(it, customer) }))
        }

        customer("/wallet/claims") { customer, body, _ ->
            val pass = heldPass(customer, body)?.takeIf { it.state == "assigned" } ?: return@customer refused(409)
            val claimId = UUID.randomUUID().toString()
            val token = UUID.randomUUID().toString()
            pass.claim = claimId to token
            pass.state = "pendingClaim"
            claimLinks[claimId] = "${server.baseUrl}/claim?passId=${pass.id}&tdlEventId=${pass.seed["tdlEventId"]}&token=$token"
            ok(mapOf("claimId" to claimId))
        }

        customer("/wallet/claims/invalidate") { customer, body, _ ->
            val pass = heldPass(customer, body)?.takeIf { it.claim?.first == body["claimId"] } ?: return@customer refused(404)
            pass.claim = null
            pass.state = "assigned"
            ok(emptyMap<String, Any>())
        }

        customer("/wallet/claims/redeem") { customer, body, _ ->
            val pass = passes.firstOrNull { it.id == body["passId"] && it.claim?.second == body["token"] } ?: return@customer refused(410)
            if (pass.holder == customer) return@customer refused(409)
            pass.holder = customer
            pass.state = "assigned"
            pass.claim = null
            pass.barcode = UUID.randomUUID().toString()
            pass.names = body["firstName"] as String? to body["lastName"] as String?
            ok(emptyMap<String, Any>())
        }

        customer("/wallet/passes/handback") { customer, body, _ ->
            val pass = heldPass(customer, body)?.takeIf { it.purchaser != customer && it.state == "assigned" } ?: return@customer refused(409)
            pass.holder = pass.purchaser
            pass.barcode = UUID.randomUUID().toString()
            ok(emptyMap<String, Any>())
        }

        customer("/wallet/passes/repersonalize") { customer, body, _ ->
            val pass = heldPass(customer, body) ?: return@customer refused(409)
            pass.names = body["firstName"] as String? to body["lastName"] as String?
            ok(emptyMap<String, Any>())
        }

        customer("/wallet/tan/open") { customer, _, _ ->
            ok(tanJobs.values.filter { it["customer"] == customer && it["jobId"] !in doneJobs }.map { mapOf("jobId" to it["jobId"], "phoneNo" to it["phoneNo"]) })
        }

        customer("/wallet/tan/request") { customer, body, _ ->
            val job = tanJobs[body["jobId"]]?.takeIf { it["customer"] == customer } ?: return@customer refused(404)
            tans[job["jobId"] as String] = String.format("%06d", random.nextInt(1_000_000))
            ok(emptyMap<String, Any>())
        }

        customer("/wallet/tan/validate") { customer, body, _ ->
            val job = tanJobs[body["jobId"]]?.takeIf { it["customer"] == customer } ?: return@customer refused(404)
            if (tans[job["jobId"]] != body["tan"]) return@customer refused(400)
            doneJobs += job["jobId"] as String
            passes.filter { it.id in job["passIds"] as List<*> }.forEach { it.state = "assigned" }
            ok(emptyMap<String, Any>())
        }

        customer("/wallet/tan/job") { _, _, req -> ok(mapOf("done" to (req.query["jobId"] in doneJobs))) }

        listOf("artist", "venue", "event").forEach { kind ->
            customer("/catalog/$kind") { _, _, req -> list(catalog[kind]).firstOrNull { (it["id"] ?: it["artistId"]) == req.query["id"] }?.let { (it["id"] as? String)?.let(events::get).orEmpty() + it }?.let(::ok) ?: refused(404) }
        }

        /** The offer's summary; every pass must be the customer's, assigned and for an event to come. */
        fun offer(customer: String, body: Map<String, Any?>, id: String?): Map<String, Any?>? {
            val chosen = (body["passIds"] as List<*>).map { passId -> heldPass(customer, mapOf("passId" to passId)) ?: return null }
            if (chosen.isEmpty() || chosen.any { it.state != "assigned" || !isFuture(it) }) return null
            val tickets = chosen.map { pass ->
                val price = pass.seed["price"] as Double
                mapOf("passId" to pass.id, "sellingPrice" to price, "sellerFeeMoneyValue" to price / 10, "sellerCreditNote" to price - price / 10)
            }
            fun sum(key: String) = tickets.sumOf { it[key] as Double }
            return mapOf(
                "id" to id, "currency" to "EUR", "serviceFeePercentage" to 10.0, "tickets" to tickets,
                "startDate" to Instant.now().toString(),
                "endDate" to events.getValue(chosen.first().seed["tdlEventId"] as String)["startDate"],
                "totalPrice" to sum("sellingPrice"), "sellerFeeSum" to sum("sellerFeeMoneyValue"), "sellerCreditNoteSum" to sum("sellerCreditNote"),
            )
        }

        customer("/offers/prepare") { customer, body, _ ->
            val summary = offer(customer, body, null) ?: return@customer refused(409)
            val paymentReference = paymentReferences[customer]
            ok(mapOf(
                "requiredActions" to mapOf(
                    "userData" to mapOf("missing" to false),
                    "payoutData" to mapOf("missing" to (paymentReference == null), "enterPayoutDataUrl" to "${server.baseUrl}/payout-form?back=${body["backUrl"]}"),
                ),
                "offerSummary" to summary,
                "paymentReference" to paymentReference,
            ))
        }

        customer("/offers") { customer, body, _ ->
            val summary = offer(customer, body, UUID.randomUUID().toString()) ?: return@customer refused(409)
            passes.filter { it.id in body["passIds"] as List<*> }.forEach { it.state = "resale" }
            ok(mapOf("offerSummary" to summary))
        }

        customer("/payout") { _, body, _ -> ok(mapOf("enterPayoutDataUrl" to "${server.baseUrl}/payout-form?back=${body["backUrl"]}")) }

        customer("/v2/shopping-carts") { customer, _, _ ->
            val cartId = carts.size + 1
            carts[cartId] = customer
            StubResponse(201, Json.write(mapOf("cartId" to cartId)))
        }

        customer("/v2/shopping-carts/*") { customer, body, req ->
            val cartId = req.path.substringAfterLast('/').toIntOrNull()
            @Suppress("UNCHECKED_CAST")
            val ticket = body["tickets"] as Map<String, Any?>?
            val pass = passes.firstOrNull { it.seed["tdlTicketId"] == ticket?.get("tdlTicketId") && it.holder == customer }
            if (carts[cartId ?: 0] != customer || pass == null) refused(400) else ok(mapOf("cartId" to cartId, "checkoutUrl" to "${server.baseUrl}/checkout?cart=$cartId"))
        }

        customer("/messages") { customer, _, _ ->
            ok(list(seed["messages"]).filter { it["customer"] == customer }.map { message ->
                message.filterKeys { it !in setOf("customer", "publishedDaysAgo") } +
                    ("publishedDate" to now.minus((message["publishedDaysAgo"] as Double).toLong(), ChronoUnit.DAYS).toString())
            })
        }

        customer("/overlay") { _, _, req -> list(seed["overlays"]).firstOrNull { it["id"] == req.query["id"] }?.let(::ok) ?: refused(404) }
    }
}
