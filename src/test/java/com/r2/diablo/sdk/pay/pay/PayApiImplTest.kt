/*
 * Runs PayApiImpl.payImpl end to end against MtopBackendServer, with order and pay-result answers
 * written as files. PayTask's result status is set where a test needs one. IPayCallback calls are
 * recorded as strings in events and IPayMonitor trace states in steps, so each test compares them
 * with the expected sequence. Each test gets a new DiablobaseApp and backend. Teardown stops the
 * backend, clears the mtop.gateway property and unsets PayTask's status.
 */
package com.r2.diablo.sdk.pay.pay

import android.app.Activity
import android.app.Application
import com.alipay.sdk.app.PayTask
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.base.DiablobaseOptions
import com.r2.diablo.sdk.pay.pay.export.IPayCallback
import com.r2.diablo.sdk.pay.pay.export.IPayMonitor
import com.r2.diablo.sdk.pay.pay.export.PayData
import com.r2.diablo.sdk.pay.pay.export.PayResult
import com.r2.diablo.sdk.pay.pay.export.PayTraceInfo
import com.r2.diablo.sdk.pay.pay.export.PayTraceStatus
import com.r2.diablo.sdk.pay.pay.export.error.ErrorType
import com.r2.diablo.sdk.pay.pay.mtop.PayApiRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.MtopBackendServer
import java.io.File

/**
 * A payment creates its order on the backend stand-in, then runs through the Alipay stand-in,
 * which answers unpaid unless the test sets another status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayApiImplTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var backend: MtopBackendServer
    private val events = mutableListOf<String>()
    private val steps = mutableListOf<PayTraceStatus>()

    /**
     * Each callback becomes one entry: success with the order id; fail with the order id, code and
     * error type; or cancel with the order id. Nulls print as null.
     */
    private val callback = object : IPayCallback {
        override fun onSuccess(data: PayResult) {
            events.add("success:" + data.orderId)
        }

        override fun onFail(orderId: String?, errorCode: String?, errorMsg: String?, errorType: ErrorType?) {
            events.add("fail:$orderId:$errorCode:$errorType")
        }

        override fun cancel(orderId: String?) {
            events.add("cancel:$orderId")
        }
    }

    private val monitor = object : IPayMonitor {
        override fun onTracePayAction(state: PayTraceStatus, info: PayTraceInfo) {
            steps.add(state)
        }
    }

    @Before
    fun setUp() {
        // Clears the cached default app through reflection, so the initializeApp call that follows
        // sets up a new one for this test.
        DiablobaseApp::class.java.getDeclaredField("sDefault").apply { isAccessible = true }.set(null, null)
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
            DiablobaseOptions.Builder().setApplicationId("test").build())
        backend = MtopBackendServer.start(folder.root, 0).useAsGateway()
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty("mtop.gateway")
        PayTask.setResultStatusForTest(null)
    }

    private fun answer(api: String, json: String) {
        val file = File(folder.root, "$api/1.0.json")
        file.parentFile!!.mkdirs()
        file.writeText(json)
    }

    private fun payData() = PayData().apply {
        uid = "u1"
        bizCode = "live_recharge"
        mainGoodsInfo = "{\"goodsId\":\"g1\"}"
    }

    private fun pay(data: PayData = payData()) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // runBlocking makes pay return only after the suspending payImpl has finished.
        runBlocking { PayApiImpl.payImpl(activity, data, callback, monitor) }
    }

    @Test
    fun orderIsCreatedAndPaymentReportsUnpaid() {
        answer(PayApiRepository.API_CREATE_ORDER,
            "{\"data\": {\"orderId\": \"o1\", \"payInfo\": \"app_id=1&biz_content=x\"}}")
        pay()
        // With no status set, PayTask reports a failure, passed on with code 4000 and
        // ERROR_TYPE_ALIPAY after a successful order creation.
        assertEquals(listOf("fail:o1:4000:ERROR_TYPE_ALIPAY"), events)
        assertEquals(listOf(PayTraceStatus.ON_CREATE_ORDER_START, PayTraceStatus.ON_CREATE_ORDER_SUCCESS,
            PayTraceStatus.ON_ALIPAY_FAIL), steps)
    }

    @Test
    fun paidOrderIsConfirmedByTheServerAndCancelIsReportedApart() {
        answer(PayApiRepository.API_CREATE_ORDER, "{\"data\": {\"orderId\": \"o2\", \"payInfo\": \"p\"}}")
        answer(PayApiRepository.API_QUERY_PAY_RESULT, "{\"data\": {\"result\": true}}")
        // With status 9000 the pay-result answer is used, and its true result turns into a success
        // for o2.
        PayTask.setResultStatusForTest("9000")
        pay()
        assertEquals(listOf("success:o2"), events)
        assertTrue(steps.contains(PayTraceStatus.ON_BIZ_PAY_RES_SUCCESS))

        events.clear()
        // The create-order answer from above is reused; status 6001 is reported through cancel
        // rather than onFail.
        PayTask.setResultStatusForTest("6001")
        pay()
        assertEquals(listOf("cancel:o2"), events)
    }

    @Test
    fun orderWithoutPayInfoOrFailingServerOrBadDataIsNotPaid() {
        answer(PayApiRepository.API_CREATE_ORDER, "{\"data\": {\"orderId\": \"o3\"}}")
        pay()
        // An answer without payInfo fails as a server error with code 1101, and the order id o3 is
        // not passed to the callback.
        assertEquals(listOf("fail:null:1101:ERROR_TYPE_SERVER"), events)

        events.clear()
        // A ret entry splits at the double colon, and the part before it becomes the error code in
        // the callback.
        answer(PayApiRepository.API_CREATE_ORDER, "{\"ret\": [\"FAIL_BIZ_GOODS_SOLD::sold out\"]}")
        pay()
        assertEquals(listOf("fail:null:FAIL_BIZ_GOODS_SOLD:ERROR_TYPE_SERVER"), events)

        events.clear()
        // With no uid the payment fails with code 1001 as its only callback.
        pay(payData().apply { uid = null })
        assertEquals(1, events.size)
        assertTrue(events[0].startsWith("fail:null:1001:"))
        // steps is never cleared, so this shows that no ON_ALIPAY_FAIL trace came from any of the
        // three payments.
        assertTrue(steps.none { it == PayTraceStatus.ON_ALIPAY_FAIL })
    }
}
