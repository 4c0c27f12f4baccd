/*
 * Replacement for the merchant API server (stand-in): messages. The platform's messages to each
 * merchant come from the seed ("messages": sellerId -> message type -> newest first), paged.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.ApiServer.Fail;

class MessageRoutes {

    static void register(ApiServer s) {
        s.route("/ssQueryMessageList/1.0/", q -> {
            String sellerId = q.me().sellerId, type = q.need("messtype");
            int page, size;
            try {
                page = Integer.parseInt(q.need("page"));
                size = Integer.parseInt(q.need("pagesize"));
            } catch (NumberFormatException e) {
                throw new Fail("分页参数错误");
            }
            if (page < 1 || size < 1) throw new Fail("分页参数错误");
            JsonObject mine = s.seed.getAsJsonObject("messages").getAsJsonObject(sellerId);
            JsonArray all = mine != null && mine.has(type) ? mine.getAsJsonArray(type) : new JsonArray();
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            JsonObject body = new JsonObject();
            body.add("sellermess-list", list);
            return body;
        });
    }
}
