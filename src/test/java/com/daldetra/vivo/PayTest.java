/*
 * Payment tests. Each one points Constans.VIVO_ORDER_URL at a server, launches the main activity,
 * calls doPay and reads the toast that it ends with. VivoOrderServer's static lastForm and
 * lastAnswer let a test inspect the posted form and the order that came back. Outcomes are forced
 * through static fields or a dead port: VivoUnionSDK.paid for a paid result, MainActivity's cpId
 * for a refused order, and a closed port for a failed request; each test restores whatever it
 * changes. The last two tests check VivoSignUtils and JsonParser directly.
 */
package com.daldetra.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.pay.VivoOrderServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The toast text is the only outcome read here. waitFor covers an order request that finishes
     * off the main thread.
     */
    private static String pay(String orderUrl) throws Exception {
        Constans.VIVO_ORDER_URL = orderUrl;
        MainActivityTest.launch().get().doPay();
        MainActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signedOrderIsPaidThroughTheUnionSdkAndAnswersUnpaid() throws Exception {
        // The union SDK answers unpaid by default, so even a valid order ends in the failure
        // toast.
        assertEquals("支付失败", pay(VivoOrderServer.start()));
        Map<String, String> form = VivoOrderServer.lastForm, answer = VivoOrderServer.lastAnswer;
        // Exactly these ten keys must be posted; an extra or missing field fails here.
        assertEquals(Set.of("orderAmount", "orderDesc", "orderTitle", "orderTime", "storeId", "appId",
                "storeOrder", "version", "signature", "signMethod"), form.keySet());
        // getVivoSign skips signature and signMethod, so the signature can be checked against the
        // very map that holds it.
        assertEquals(VivoSignUtils.getVivoSign(form, Constans.VIVO_APPKEY), form.get("signature"));
        // The price, product name, order number and signature from the server's answer must all
        // reach the union SDK.
        assertTrue(MainActivityTest.logged("VivoUnionSDK", "pay 1.00 打赏 order " + answer.get("vivoOrder")
                + " signature " + answer.get("vivoSignature")));
        // Without a paid result, the game's script must not be told.
        assertFalse(MainActivityTest.logged("Unity", "sdkManager.PayCallBack()"));
    }

    @Test
    public void paidOrderTellsTheGame() throws Exception {
        // paid has no setter, so it is set by reflection; because it is static, the finally resets
        // it.
        ReflectionHelpers.setStaticField(VivoUnionSDK.class, "paid", true);
        try {
            assertEquals("支付成功", pay(VivoOrderServer.start()));
            assertTrue(MainActivityTest.logged("Unity", "sdkManager.PayCallBack()"));
        } finally {
            ReflectionHelpers.setStaticField(VivoUnionSDK.class, "paid", false);
        }
    }

    @Test
    public void refusedOrderIsAnOrderError() throws Exception {
        // An empty cpId is expected to make the server refuse the order, since any empty required
        // field gets respCode 400.
        ReflectionHelpers.setStaticField(MainActivity.class, "cpId", "");
        try {
            assertEquals("获取订单错误", pay(VivoOrderServer.start()));
        } finally {
            ReflectionHelpers.setStaticField(MainActivity.class, "cpId", Constans.VIVO_CPID);
        }
    }

    @Test
    public void failedRequestIsAParameterError() throws Exception {
        int port;
        // Binding port 0 finds a free port, and closing the socket leaves nothing listening there,
        // so the request cannot connect.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertEquals("获取参数错误", pay("http://127.0.0.1:" + port + "/vivoPay/getVivoOrderNum"));
    }

    @Test
    public void signSortsKeysAndLeavesOutEmptyValuesAndTheSignature() {
        // A HashMap has no order, so the expected value also checks that getVivoSign sorts the
        // keys itself.
        Map<String, String> params = new HashMap<>();
        params.put("storeId", "3");
        params.put("orderAmount", "1.00");
        params.put("appId", "7");
        params.put("orderDesc", "");
        params.put("signature", "x");
        params.put("signMethod", "MD5");
        // md5("appId=7&orderAmount=1.00&storeId=3&" + md5("key")), worked out by hand
        assertEquals("96efd944c6a5042ff18c545ed91109b7", VivoSignUtils.getVivoSign(params, "key"));
    }

    @Test
    public void jsonStringIsEmptyForNoObjectOrAnAbsentKey() throws Exception {
        assertEquals("", JsonParser.getString(null, "respCode"));
        assertEquals("", JsonParser.getString(new JSONObject("{}"), "respCode"));
        // optString turns the number 200 into the text "200".
        assertEquals("200", JsonParser.getString(new JSONObject("{\"respCode\":200}"), "respCode"));
    }
}
