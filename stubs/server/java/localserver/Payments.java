package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders, payment and subscription queries: every payment answers unpaid. An order (WeChat app
 * order WXpay/wxreqpay 109, Alipay order ALIpay/alireqpay 110, payment codes WXpay/getpaycode 112
 * and ALIpay/getpaycode 113) is only a request to pay; a query (WXpay/querypay 107/114,
 * ALIpay/querypay 108/115, WXpay/findpay 122) answers paid only for a book that a test has put in
 * {@link Books#paid}, and the user's payments (userdata/getpays 120) list only such orders.
 * The contact QR (Ufiles/getqcode 155) comes from data/payments.json.
 */
public final class Payments {

    /** One order a user asked for. */
    public static final class Order {
        public final String tradeNo;
        public final int userId;
        public final int bookId;
        public final int amount;
        public final boolean wechat;

        Order(String tradeNo, int userId, int bookId, int amount, boolean wechat) {
            this.tradeNo = tradeNo;
            this.userId = userId;
            this.bookId = bookId;
            this.amount = amount;
            this.wechat = wechat;
        }
    }

    public final List<Order> orders = new ArrayList<>();
    private final JSONObject data = LocalServer.load("payments.json");
    private Books books;

    void register(LocalServer server) {
        books = server.books;
        server.v3("WXpay/wxreqpay", request -> {
            Order order = order(request, true);
            JSONObject pay = new JSONObject().put("appid", "wx0000000000000000").put("partnerid", "1900000000")
                    .put("prepayid", "wx" + order.tradeNo).put("package", "Sign=WXPay").put("noncestr", order.tradeNo)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "LOCAL")
                    .put("return_code", "SUCCESS").put("result_code", "SUCCESS");
            return new JSONArray().put(0).put("success").put(order.tradeNo).put(pay);
        });
        server.v3("ALIpay/alireqpay", request -> {
            Order order = order(request, false);
            return new JSONArray().put(order.tradeNo).put("out_trade_no=" + order.tradeNo + "&total_amount="
                    + order.amount / 100.0 + "&subject=book" + order.bookId + "&sign=LOCAL");
        });
        server.v3("WXpay/getpaycode", request -> {
            Order order = order(request, true);
            return new JSONArray().put(order.tradeNo).put("weixin://wxpay/bizpayurl?pr=" + order.tradeNo);
        });
        server.v3("ALIpay/getpaycode", request -> {
            Order order = order(request, false);
            return new JSONArray().put(order.tradeNo).put("https://pay.example/ali/" + order.tradeNo);
        });
        server.v3("WXpay/querypay", request -> new JSONArray().put(paid(request, true) ? "SUCCESS" : "NOTPAY").put(0).put("").put(""));
        server.v3("ALIpay/querypay", request -> new JSONArray().put(paid(request, false) ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY").put(0).put("").put(""));
        server.v3("WXpay/findpay", request -> {
            JSONArray rows = new JSONArray();
            for (Order order : orders) {
                if (order.userId == request.getInt("userid") && books.paid.contains(order.bookId)) rows.put(new JSONArray().put(1).put(365));
            }
            return rows.length() > 0 ? rows : new JSONArray().put(new JSONArray().put(0).put(0));
        });
        server.v3("userdata/getpays", request -> {
            JSONArray rows = new JSONArray();
            for (Order order : orders) {
                if (order.userId == request.getInt("userid") && books.paid.contains(order.bookId)) {
                    rows.put(new JSONArray().put(order.tradeNo).put(books.book(order.bookId).getString("name"))
                            .put(order.amount).put("2026-01-01 10:00").put("2027-01-01"));
                }
            }
            return rows;
        });
        server.v3("Ufiles/getqcode", request -> data.getJSONArray("contact"));
    }

    void reset() {
        orders.clear();
    }

    private Order order(LocalServer.Request request, boolean wechat) {
        Order order = new Order(String.format("T%06d", orders.size() + 1), request.getInt("userid"),
                request.getInt("bookid"), request.getInt("saleprice"), wechat);
        orders.add(order);
        return order;
    }

    /**
     * Paid when the book asked about is paid: the book of the trade number (payment codes), else
     * the book id sent, else (book id 0) the book of the user's latest order of that kind.
     */
    private boolean paid(LocalServer.Request request, boolean wechat) {
        int latest = 0;
        for (Order order : orders) {
            if (order.tradeNo.equals(request.get("tradeno"))) return books.paid.contains(order.bookId);
            if (order.userId == request.getInt("userid") && order.wechat == wechat) latest = order.bookId;
        }
        return books.paid.contains(request.getInt("bookid") > 0 ? request.getInt("bookid") : latest);
    }
}
