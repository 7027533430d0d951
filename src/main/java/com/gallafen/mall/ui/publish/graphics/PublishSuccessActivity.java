/*
 * Confirmation screen shown after publishing, started through start with a post id, a content type
 * and a game id. onCreate reads those extras before building the views, because the type decides
 * the second button: type 2 opens the logged-in user's homepage, any other type opens the post's
 * feed page. Every button closes the screen, and the two navigation buttons first open a
 * DetailActivity page on the COC domain.
 */
package com.gallafen.mall.ui.publish.graphics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.DetailActivity;
import app.domain.DomainUtil;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.member.UserLoginUtil;

public class PublishSuccessActivity extends BaseActivity implements View.OnClickListener {
    public static void start(Context context, String postsId, int publishContentType, long gameId) {
        Intent intent = new Intent(context, PublishSuccessActivity.class);
        intent.putExtra("posts_id", postsId);
        intent.putExtra("publish_type", publishContentType);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    private String postsId;
    private int publishType;
    private long gameId;
    private ImageView closeButton;
    private TextView backHomeButton;
    private TextView openDetailButton;
    /**
     * Filled in readIntentExtras with the domain first and the post id second.
     */
    private String feedUrlFormat = "https://%s/feed/detail/%s.html";
    private String detailUrl;

    private void readIntentExtras() {
        postsId = getIntent().getStringExtra("posts_id");
        // Missing extras fall back to type 1, which keeps the feed-detail button, and to game id
        // 0.
        publishType = getIntent().getIntExtra("publish_type", 1);
        gameId = getIntent().getLongExtra("game_id", 0);

        String cocDomain = DomainUtil.getDomain(this, DomainType.COC);
        detailUrl = String.format(feedUrlFormat, cocDomain, postsId);
    }
    private void initViews() {
        hideTitleBar();
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        backHomeButton = (TextView) findViewById(R.id.tv_back_home_page);
        backHomeButton.setOnClickListener(this);
        openDetailButton = (TextView) findViewById(R.id.tv_open_detail);
        // Only the label changes here; onClick checks publishType again to pick the target page.
        if (publishType == 2) {
            openDetailButton.setText("查看个人主页");
        }
        openDetailButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_back_home_page:
                // The channel URL template receives the domain, the game id and the literal
                // published marker, in that order.
                DetailActivity.open(this, String.format(PageBtnActionEum.COC_GAME_CHANNEL_PAGE.getUrl(),
                        DomainUtil.getDomain(PublishSuccessActivity.this, DomainType.COC), gameId, "published"));
                PublishSuccessActivity.this.finish();
                break;
            case R.id.tv_open_detail:
                if (publishType == 2) {
                    // The homepage URL uses the current login uid, not an id carried by the
                    // intent.
                    long userId = UserLoginUtil.getLoginUid();
                    DetailActivity.open(this,
                            String.format(PageBtnActionEum.COC_HOMEPAGE.getUrl(),
                            DomainUtil.getDomain(PublishSuccessActivity.this, DomainType.COC),
                            userId));
                } else {
                    // The feed page is passed through the url extra rather than through
                    // DetailActivity.open.
                    Intent intent = new Intent(PublishSuccessActivity.this, DetailActivity.class);
                    intent.putExtra("url", detailUrl );
                    startActivity(intent);
                }

                PublishSuccessActivity.this.finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_success);
        readIntentExtras();
        initViews();
    }
}
