package com.gallafen.mall.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.mall.picture.matisse.ui.AlbumActivity;
import com.gallafen.mall.ui.publish.graphics.GraphicsContextPublishActivity;
import com.gallafen.mall.ui.publish.graphics.PublishSuccessActivity;
import com.gallafen.mall.ui.publish.graphics.SelectGameActivity;
import com.gallafen.mall.ui.publish.graphics.SelectProductActivity;
import com.gallafen.mall.ui.publish.upload.UploadImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.selberix.ieu.member.BizDataManager;
import standin.backend.MtopBackendServer;

/**
 * The image-and-text post page (nothing in the app opens it, so the test opens it as its
 * own start method does, with a game): it opens the album picker at once; a post with the game and a
 * text is sent and the success page follows; a picked picture is uploaded by its tile and the post with it is sent,
 * and while its upload has failed the post is held back. Opened by the router (no game), a post without a game is
 * held back, and the game picker tells a failed search. With it, the picker lists the phone's pictures (the
 * media stand-in over start/answers/media), two are picked, one in each album, each is uploaded, a tap on one shows
 * them in the selected preview, and the post carries both upload ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class PostPublishStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        BizDataManager.getInstance().setSessionId("S-42");
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        BizDataManager.getInstance().clear();
        backend.close();
    }

    /** Opens the post page with a game; the album picker it opens comes back with the given pictures. */
    private GraphicsContextPublishActivity openPostPage(ArrayList<Item> picked) {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        GraphicsContextPublishActivity.startPicPublishWithGame(steps.shown(),
                "{\"newGameId\":11,\"gameName\":\"王者对决\",\"type\":1}");
        steps.follow();
        Activity picker = steps.shown();
        assertEquals(AlbumActivity.class, picker.getClass());
        picker.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("state_selection", picked));
        picker.finish();
        steps.follow();
        return (GraphicsContextPublishActivity) steps.shown();
    }

    @Test
    public void aPostWithGameAndTextIsSentAndTheSuccessPageFollows() throws IOException {
        File dir = new File(answers, "mtop.jym.appserver.community.content.image.publish");
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), "{\"data\":{\"result\":\"post-7\"}}".getBytes(StandardCharsets.UTF_8));
        GraphicsContextPublishActivity page = openPostPage(new ArrayList<>());
        assertTrue(StartScreen.visibleTexts(page).contains("王者对决"));

        assertTrue(steps.run("type=tv_content:今天的战绩"));
        assertTrue(steps.run("tapid=tv_publish"));
        StartScreen.settleUntil(() -> steps.shown() instanceof PublishSuccessActivity, 10000);
        steps.follow();

        Activity success = steps.shown();
        assertEquals(PublishSuccessActivity.class, success.getClass());
        assertEquals("post-7", success.getIntent().getStringExtra("posts_id"));
        assertTrue(page.isDestroyed());
    }

    @Test
    public void aPickedPictureIsUploadedAndThePostWithItIsSent() throws IOException {
        File dir = new File(answers, "mtop.jym.appserver.community.content.image.publish");
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), "{\"data\":{\"result\":\"post-8\"}}".getBytes(StandardCharsets.UTF_8));
        File picture = folder.newFile("a.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        GraphicsContextPublishActivity page = openPostPage(picked(picture));

        // The uploader keeps a copy of the picture on this machine and answers its address: the tile shows it uploaded.
        assertTrue(StartScreen.settleUntil(() -> {
            View tile = find(page.getWindow().getDecorView(), UploadImageView.class);
            return tile != null && tile.findViewById(com.gallafen.mall.R.id.iv_cover).getVisibility() == View.GONE;
        }, 10000));
        assertEquals(View.GONE, page.findViewById(com.gallafen.mall.R.id.tv_fail).getVisibility());

        assertTrue(steps.run("type=tv_content:今天的战绩"));
        assertTrue(steps.run("tapid=tv_publish"));
        StartScreen.settleUntil(() -> steps.shown() instanceof PublishSuccessActivity, 10000);
        steps.follow();
        assertEquals("post-8", steps.shown().getIntent().getStringExtra("posts_id"));
    }

    @Test
    public void aPickedPictureWhoseUploadFailedHoldsThePostBack() throws IOException {
        // The picture is gone by the time it is uploaded: the upload fails and the tile offers a retry.
        GraphicsContextPublishActivity page = openPostPage(picked(new File(folder.getRoot(), "gone.png")));
        assertTrue(StartScreen.settleUntil(() -> {
            View retry = page.findViewById(com.gallafen.mall.R.id.tv_fail);
            return retry != null && retry.getVisibility() == View.VISIBLE;
        }, 10000));

        assertTrue(steps.run("type=tv_content:今天的战绩"));
        assertTrue(steps.run("tapid=tv_publish"));
        assertEquals("还有未上传成功的图片噢~", ShadowToast.getTextOfLatestToast());
        assertEquals(page, steps.shown());
    }

    /** The post page as the router opens it (no game), its album picker left with back. */
    private GraphicsContextPublishActivity openPlainPostPage() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + GraphicsContextPublishActivity.class.getName()));
        assertTrue(steps.run("back"));
        return (GraphicsContextPublishActivity) steps.shown();
    }

    @Test
    public void withoutAGameThePostIsHeldBack() {
        GraphicsContextPublishActivity page = openPlainPostPage();
        assertTrue(StartScreen.visibleTexts(page).contains("选择游戏"));

        assertTrue(steps.run("type=tv_content:今天的战绩"));
        assertTrue(steps.run("tapid=tv_publish"));
        assertEquals(page, steps.shown());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aFailedGameSearchIsToldOnThePicker() throws IOException {
        File dir = new File(answers, "mtop.jym.appserver.community.searchGame");
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(),
                "{\"ret\":[\"FAIL_BIZ_SEARCH::搜索失败\"],\"data\":{}}".getBytes(StandardCharsets.UTF_8));
        openPlainPostPage();
        assertTrue(steps.run("tapid=layout_select_game"));
        assertEquals(SelectGameActivity.class, steps.shown().getClass());

        assertTrue(steps.run("type=et_search_game:梦幻"));
        assertTrue(steps.run("tapid=tv_search_game"));
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
        assertTrue(StartScreen.visibleTexts(steps.shown()).contains("没有找到相关游戏"));
    }

    @Test
    public void twoPicturesOfThePhoneArePickedUploadedAndPosted() throws IOException {
        answer("mtop.jym.appserver.community.game.oftenVisitGame", "{\"data\":{\"result\":[{\"newGameId\":11,\"gameName\":\"王者对决\"}]}}");
        answer("mtop.jym.appserver.community.content.image.publish", "{\"data\":{\"result\":\"post-9\"}}");
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        File media = new File("start/answers/media");
        StartScreen.answerMediaFrom(media);

        // The picker lists the phone's albums (the folders of start/answers/media): one picture is picked in each.
        assertTrue(steps.run("open=" + GraphicsContextPublishActivity.class.getName()));
        for (String album : new String[]{"Camera", "Screenshots"}) {
            assertTrue(steps.run("tapid=layout_title"));
            assertTrue(steps.run("tap=" + album));
            assertTrue(steps.run("tapid=check_view"));
        }
        assertTrue(steps.run("tapid=button_apply"));
        GraphicsContextPublishActivity page = (GraphicsContextPublishActivity) steps.shown();

        // Both are uploaded; a tap on the first shows the picked pictures from it.
        assertTrue(StartScreen.settleUntil(() -> {
            List<View> tiles = tiles(page.getWindow().getDecorView(), new ArrayList<>());
            return tiles.size() == 2 && tiles.stream().allMatch(tile -> tile.findViewById(com.gallafen.mall.R.id.iv_cover).getVisibility() == View.GONE);
        }, 10000));
        assertTrue(steps.run("tapid=iv_upload"));
        assertTrue(StartScreen.visibleTexts(steps.shown()).contains("1/2"));
        assertTrue(steps.run("back"));

        assertTrue(steps.run("tapid=layout_select_game"));
        assertTrue(steps.run("tap=王者对决"));
        assertTrue(steps.run("type=tv_content:今天的战绩"));
        assertTrue(steps.run("tapid=tv_publish"));
        StartScreen.settleUntil(() -> steps.shown() instanceof PublishSuccessActivity, 10000);
        steps.follow();
        assertEquals("post-9", steps.shown().getIntent().getStringExtra("posts_id"));

        // The post carries the uploader's copies of the two pictures, in the order picked, and their upload ids.
        JsonObject sent = JsonParser.parseString(backend.requestsTo("mtop.jym.appserver.community.content.image.publish").get(0)).getAsJsonObject();
        JsonArray copies = JsonParser.parseString(sent.get("imageList").getAsString()).getAsJsonArray();
        JsonArray ids = JsonParser.parseString(sent.get("imageIdList").getAsString()).getAsJsonArray();
        String[] pictures = {"Camera/red.png", "Screenshots/blue.png"};
        assertEquals(2, ids.size());
        for (int i = 0; i < 2; i++) {
            File copy = new File(copies.get(i).getAsString());
            assertTrue(copy.getName().startsWith(ids.get(i).getAsString()));
            assertArrayEquals(Files.readAllBytes(new File(media, pictures[i]).toPath()), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void theProductPickerCountsAgainstTheLimitItWasOpenedWith() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + SelectProductActivity.class.getName() + "&key_max_select_count:int=1"));
        assertTrue(StartScreen.visibleTexts(steps.shown()).toString(), StartScreen.visibleTexts(steps.shown()).contains("选好了(0/1)"));
    }

    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static List<View> tiles(View view, List<View> found) {
        if (view instanceof UploadImageView) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tiles(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ArrayList<Item> picked(File picture) {
        Item item = new Item();
        item.path = picture.getPath();
        item.size = picture.length();
        ArrayList<Item> picked = new ArrayList<>();
        picked.add(item);
        return picked;
    }
}
