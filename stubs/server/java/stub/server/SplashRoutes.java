package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Splash ads (data/splash.json): the ads that are online, with their picture (drawn in the ad's colour, at the
 * size the app asks for) or video served under /files/.
 */
final class SplashRoutes {

    private SplashRoutes() {
    }

    static void register() {
        StubServer.ROUTES.put("app_start_page/list/new", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Request request) throws StubServer.ApiError {
                JSONObject data = JSON.parseObject(StubServer.data("splash.json"));
                int width = parse(request.param("width"), 360);
                int height = parse(request.param("height"), 640);
                JSONArray online = new JSONArray();
                for (Object item : data.getJSONArray("app_start_page_list")) {
                    JSONObject ad = (JSONObject) item;
                    if (!"1".equals(ad.getString("status"))) {
                        continue;
                    }
                    JSONObject picture = (JSONObject) ad.remove("picture");
                    if (picture != null) {
                        String key = picture.getString("file");
                        StubServer.STORE.putFile(key, png(Color.decode(picture.getString("color")), width, height));
                        ad.put("pic_url", StubServer.fileUrl(key));
                    }
                    String video = (String) ad.remove("video");
                    if (video != null) {
                        ad.put("video_url", StubServer.fileUrl(video));
                    }
                    online.add(ad);
                }
                data.put("app_start_page_list", online);
                return data;
            }
        });
    }

    private static int parse(String value, int fallback) {
        try {
            return Math.min(2000, Math.max(1, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] png(Color color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
