/*
 * Builds an XML order request from a string map, POSTs it as UTF-8 to a fixed payment endpoint and
 * parses the XML reply into a map through XmlConverter.parseXmlToMap. The constructor only stores
 * the map and callback; all work happens in run. Once the request body has been built, run calls
 * onResult exactly once: with the parsed map after an HTTP 200 reply that parses, or with null
 * after any exception, including a non-200 status or a reply that is not well-formed XML.
 */
package com.jaldario.merchant.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Posts an order built from params to the WeChat Pay unifiedorder endpoint. It blocks on network
 * I/O, so run it off the UI thread; the parsed reply, or null on failure, goes to the callback.
 */
public class UnifiedOrderTask implements Runnable {

    public interface OrderCallback {
        public void onResult(HashMap<String, String> map);
    }

    private HashMap<String, String> params;
    private OrderCallback callback;

    public UnifiedOrderTask(HashMap<String, String> params, OrderCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Tags are written in a fixed order and each value is concatenated as-is; a key absent
        // from params is written as the literal text null, since concatenating a null value yields
        // that string.
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<appid>" + params.get("appid") + "</appid>");
        sb.append("<attach>" + params.get("attach") + "</attach>");
        sb.append("<body>" + params.get("body") + "</body>");
        sb.append("<mch_id>" + params.get("mch_id") + "</mch_id>");
        sb.append("<nonce_str>" + params.get("nonce_str") + "</nonce_str>");
        sb.append("<notify_url>" + params.get("notify_url") + "</notify_url>");
        sb.append("<out_trade_no>" + params.get("out_trade_no") + "</out_trade_no>");
        sb.append("<spbill_create_ip>" + params.get("spbill_create_ip") + "</spbill_create_ip>");
        sb.append("<total_fee>" + params.get("total_fee") + "</total_fee>");
        sb.append("<trade_type>" + params.get("trade_type") + "</trade_type>");
        sb.append("<sign>" + params.get("sign") + "</sign>");
        sb.append("</xml>");
        // Guards the catch: once the callback has the parsed map, a later exception, from the
        // callback itself or the logging after it, must not trigger a second call with null.
        boolean answered = false;
        try {
            String xml = sb.toString();
            // Content-Length below counts these UTF-8 bytes rather than characters, so multi-byte
            // text in the body still gets the right length.
            byte[] xmlData = xml.getBytes("UTF-8");

            Logger.error(sb.toString());
            URL url = new URL("https://api.mch.weixin.qq.com/pay/unifiedorder");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setDoOutput(true);// 允许输出
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不使用Cache
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(xmlData.length));
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            conn.setRequestProperty("X-ClientType", "2");
            // Closing the request stream finishes the body before getResponseCode waits for the
            // reply.
            conn.getOutputStream().write(xmlData);
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
            // Any other status throws into the catch below, which hands the callback a null map.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inStream = conn.getInputStream();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                // Reads in 1 KB chunks until read returns -1 and decodes all bytes at once, so a
                // multi-byte UTF-8 character split across two chunks is still decoded correctly.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                String str = outStream.toString("UTF-8");
                // Malformed XML throws here, before answered is set, so the catch passes null to
                // the callback.
                HashMap map = XmlConverter.parseXmlToMap(str);
                answered = true;
                callback.onResult(map);
                Logger.error(str);
                outStream.close();
                return;
            }
            throw new RuntimeException("请求url失败");
        } catch (Exception e) {
            e.printStackTrace();
            if (!answered) {
                callback.onResult(null);
            }
        }


    }
}
