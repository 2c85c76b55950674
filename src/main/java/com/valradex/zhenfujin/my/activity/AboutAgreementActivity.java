/*
 * Shows one of three agreement pages in a WebView under a matching title. initView reads the page
 * kind from the intent, sets the title text and the back handler, then calls getAgreement, which
 * configures the WebView and loads the page picked by the same kind value, so the title and the
 * content follow one rule.
 */
package com.valradex.zhenfujin.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.http.HttpClient;

/**
 * 关于-协议展示
 */
public class AboutAgreementActivity extends AppCompatActivity {

    private TextView tv_version, title_textview;
    private FrameLayout fl_img;
    private WebView webView;

    // 0是用户协议   1是隐私协议  其他是平台规则
    private int type;

    private String url;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.about_agreement_activity );
        initView();
    }

    private void initView() {
        // The kind comes from the int extra named "tyep"; when that extra is absent, the default 0
        // selects the user-agreement title and page.
        type = getIntent().getIntExtra( "tyep", 0 );
        webView = findViewById( R.id.webview );
        title_textview = findViewById( R.id.title_textview );
        fl_img = findViewById( R.id.fl_img );
        if (type == 0){
            title_textview.setText( "用户协议" );
        }else if (type == 1){
            title_textview.setText( "隐私协议" );
        }else{
            title_textview.setText( "平台规则" );
        }
        fl_img.setOnClickListener( view -> finish() );
        getAgreement();
    }

    private void getAgreement() {
        // Zoom and wide-viewport settings are applied before loadUrl, so the page is rendered with
        // them from its first load; JavaScript is enabled for the loaded page.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom( true );          //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls( true );  //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls( true );  //显示原生的缩放控件
        settings.setJavaScriptEnabled( true );
        settings.setUseWideViewPort( true );  //支持viewport宽度

        // This is the same three-way split as the title: 0, 1 and any other value each map to a
        // different art_id query value.
        if (type == 0){
            url = "https://test-api.app.example/zfj/system/getAgreement.php?art_id=10001";
        }else if (type == 1){
            url = "https://test-api.app.example/zfj/system/getAgreement.php?art_id=10003";
        }else{
            url = "https://test-api.app.example/zfj/system/getAgreement.php?art_id=10004";
        }
        // The chosen URL is passed through HttpClient.toServer before it is loaded, rather than
        // being loaded as it stands.
        webView.loadUrl( HttpClient.toServer( url ) );
    }
}
