package evrerex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.*;

/** The server's rules that the app's jobs rest on, through its HTTP answers. */
public class ServerTest {
    Server server;

    @Before public void start() throws Exception { server = new Server().start(0); }
    @After public void stop() { server.stop(); }

    /** POSTs a form (the query string may carry parameters too) and parses the answer. */
    JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/webapp/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    static boolean ok(JsonObject r) { return r.get("success").getAsBoolean(); }
    static JsonObject entity(JsonObject r) { return r.getAsJsonObject("entity"); }

    /** Registers a new user through the phone code flow and gives its userId. */
    int register(String name, String mobile) throws Exception {
        assertTrue(ok(post("sendPhoneRegister", "mobile=" + mobile)));
        JsonObject r = post("createuser", "userName=" + name + "&email=&password=secret1&mobile=" + mobile + "&mobileCode=" + server.phoneCode(mobile));
        assertTrue(r.toString(), ok(r));
        return entity(r).getAsJsonObject("user").get("userId").getAsInt();
    }

    @Test public void accountsNeedTheirCodeAUniqueNameAndTheRightPassword() throws Exception {
        post("sendPhoneRegister", "mobile=13900000010");
        assertFalse(ok(post("createuser", "userName=ann&email=&password=secret1&mobile=13900000010&mobileCode=x")));
        int id = register("ann", "13900000010");
        JsonObject dup = post("createuser", "userName=ann&email=&password=secret1&mobile=13900000011&mobileCode=");
        assertFalse(ok(dup));
        assertFalse(dup.get("message").getAsString().isEmpty());

        JsonObject wrong = post("login?account=ann&password=wrong1", "");
        assertFalse(ok(wrong));
        assertFalse(wrong.get("message").getAsString().isEmpty());
        assertEquals(id, entity(post("login?account=13900000010&password=secret1", "")).get("userId").getAsInt());

        assertFalse(ok(post("updatePwd", "userId=" + id + "&nowPassword=wrong1&newPassword=newpass&confirmPwd=newpass")));
        assertTrue(ok(post("updatePwd", "userId=" + id + "&nowPassword=secret1&newPassword=newpass&confirmPwd=newpass")));
        assertFalse(ok(post("login", "account=ann&password=secret1")));

        post("sendPhoneRegister", "mobile=13900000010");
        String token = post("user/forgetPwd", "mobile=13900000010&mobileCode=" + server.phoneCode("13900000010")).get("entity").getAsString();
        assertTrue(ok(post("user/changePwd", "token=" + token + "&password=again12")));
        assertFalse(ok(post("user/changePwd", "token=" + token + "&password=again34")));
        assertTrue(ok(post("login", "account=ann&password=again12")));
    }

    @Test public void courseListsFilterSortAndPage() throws Exception {
        JsonObject first = entity(post("cou/list?currentPage=1&pageSize=10&subjectId=0&sellType=&isFree=false&order=", ""));
        assertEquals(14, first.getAsJsonObject("page").get("totalResultSize").getAsInt());
        assertEquals(2, first.getAsJsonObject("page").get("totalPageSize").getAsInt());
        assertEquals(4, entity(post("cou/list?currentPage=2&pageSize=10", "")).getAsJsonArray("courseList").size());
        assertEquals(0, entity(post("cou/list?currentPage=3&pageSize=10", "")).getAsJsonArray("courseList").size());

        JsonArray cheapFirst = entity(post("cou/list", "subjectId=1&order=ASCENDING&sellType=&memberTypeId=0&isFree=false")).getAsJsonArray("courseList");
        assertEquals(8, cheapFirst.size()); // the Java and Python courses and packages under 编程
        double last = -1;
        for (JsonElement c : cheapFirst) {
            assertTrue(c.getAsJsonObject().get("subjectId").getAsInt() / 10 == 1);
            assertTrue(c.getAsJsonObject().get("currentPrice").getAsDouble() >= last);
            last = c.getAsJsonObject().get("currentPrice").getAsDouble();
        }
        for (JsonElement c : entity(post("cou/list", "subjectId=0&order=NEW&sellType=PACKAGE&memberTypeId=0&isFree=true")).getAsJsonArray("courseList"))
            fail("no package is free: " + c);
        assertEquals(3, entity(post("cou/list", "isFree=true")).getAsJsonArray("courseList").size());
        assertEquals(2, entity(post("cou/list", "memberTypeId=1")).getAsJsonArray("courseList").size());
        JsonArray living = entity(post("front/showLivelist", "subjectId=0&isLiveing=true&isFree=&order=")).getAsJsonArray("courseList");
        assertEquals(1, living.size());
        assertEquals(301, living.get(0).getAsJsonObject().get("courseId").getAsInt());
        assertEquals(1, entity(post("cou/list", "courseName=python 基础")).getAsJsonArray("courseList").size());
        assertNull(entity(post("cou/list", "courseName=nothing like this")).get("courseList"));
    }

    @Test public void ordersStayUnpaidUntilPaidAndCanBeCancelled() throws Exception {
        int id = register("carl", "13900000020");
        assertEquals(0.0, entity(post("myAccount", "userId=" + id)).getAsJsonObject("userAccount").get("balance").getAsDouble(), 0);
        assertFalse(entity(post("front/couinfo", "courseId=102&userId=" + id)).get("isok").getAsBoolean());
        assertFalse(ok(post("video/url?&kpointId=1022&userId=" + id, "")));
        assertTrue(ok(post("video/url", "kpointId=1021&userId=" + id))); // the free trial lesson

        JsonObject order = entity(post("addOrder", "userId=" + id + "&payType=ALIPAY&orderType=COURSE&otherId=102&couponcode="));
        assertFalse(order.get("payState").getAsBoolean());
        assertTrue(order.get("param").getAsString().contains(order.get("orderNo").getAsString()));
        assertEquals(1, entity(post("myOrderList?userId=" + id + "&state=INIT&pageSize=10&currentPage=1", "")).getAsJsonArray("orderList").size());
        assertFalse(ok(post("order/payStatus", "userId=" + id + "&out_trade_no=" + order.get("orderNo").getAsString())));
        assertTrue(ok(post("order/repayInfo", "orderId=" + order.get("orderId").getAsInt())));

        assertTrue(server.markPaid(order.get("orderNo").getAsString()));
        assertTrue(ok(post("order/payStatus", "userId=" + id + "&out_trade_no=" + order.get("orderNo").getAsString())));
        assertFalse(ok(post("order/repayInfo", "orderId=" + order.get("orderId").getAsInt())));
        assertFalse(ok(post("cancleoder", "orderId=" + order.get("orderId").getAsInt())));
        assertTrue(entity(post("front/couinfo", "courseId=102&userId=" + id)).get("isok").getAsBoolean());
        assertTrue(ok(post("video/url?&kpointId=1022&userId=" + id, "")));
        assertEquals(102, entity(post("myCourse", "userId=" + id + "&currentPage=1&pageSize=10&sellType=COURSE"))
                .getAsJsonArray("courseList").get(0).getAsJsonObject().get("courseId").getAsInt());
        assertFalse(ok(post("addOrder", "userId=" + id + "&payType=ALIPAY&orderType=COURSE&otherId=102&couponcode=")));

        int other = entity(post("addOrder", "userId=" + id + "&payType=WEIXIN&orderType=COURSE&otherId=103&couponcode=")).get("orderId").getAsInt();
        assertTrue(ok(post("cancleoder", "orderId=" + other)));
        assertFalse(ok(post("order/repay", "orderId=" + other + "&payType=ALIPAY&couponcode=")));
        JsonObject all = entity(post("myOrderList?userId=" + id + "&state=ALL&pageSize=10&currentPage=1", ""));
        assertEquals("CANCEL", all.getAsJsonArray("orderList").get(0).getAsJsonObject().get("states").getAsString());
        assertEquals(0, entity(post("myOrderList?userId=" + id + "&state=INIT", "")).getAsJsonArray("orderList").size());
    }

    @Test public void onlyABalanceThatCoversTheOrderPaysIt() throws Exception {
        int id = register("dora", "13900000030");
        server.credit(id, 50);
        JsonObject order = entity(post("addOrder", "userId=" + id + "&payType=ALIPAY&orderType=COURSE&otherId=102&couponcode="));
        assertFalse(order.get("payState").getAsBoolean());
        assertEquals(50.0, entity(post("myAccount", "userId=" + id)).getAsJsonObject("userAccount").get("balance").getAsDouble(), 0);

        server.credit(id, 50);
        JsonObject repaid = entity(post("order/repay", "orderId=" + order.get("orderId").getAsInt() + "&payType=ALIPAY&couponcode="));
        assertTrue(repaid.get("payState").getAsBoolean());
        JsonObject account = entity(post("myAccount?userId=" + id + "&currentPage=1&pageSize=10", ""));
        assertEquals(1.0, account.getAsJsonObject("userAccount").get("balance").getAsDouble(), 1e-9);
        assertEquals(-99.0, account.getAsJsonArray("accList").get(0).getAsJsonObject().get("trxAmount").getAsDouble(), 1e-9);

        JsonObject recharge = entity(post("addOrder", "userId=" + id + "&payType=ALIPAY&orderType=ACCOUNT&otherId=20&couponcode="));
        assertFalse(recharge.get("payState").getAsBoolean());
        assertTrue(server.markPaid(recharge.get("orderNo").getAsString()));
        assertEquals(21.0, entity(post("myAccount", "userId=" + id)).getAsJsonObject("userAccount").get("balance").getAsDouble(), 1e-9);
    }

    @Test public void aCourseCardWorksOnceWithItsPassword() throws Exception {
        int id = register("eve", "13900000040");
        assertFalse(ok(post("course/activationcard", "userId=" + id + "&cardCode=C1&cardCodePassword=p&type=1")));
        server.addCard("C1", "pw1", null, 201);
        assertFalse(ok(post("course/activationcard", "userId=" + id + "&cardCode=C1&cardCodePassword=bad&type=1")));
        assertTrue(ok(post("course/activationcard", "userId=" + id + "&cardCode=C1&cardCodePassword=pw1&type=1")));
        assertFalse(ok(post("course/activationcard", "userId=" + id + "&cardCode=C1&cardCodePassword=pw1&type=1")));
        assertTrue(entity(post("front/couinfo", "courseId=102&userId=" + id)).get("isok").getAsBoolean()); // in package 201
    }
}
