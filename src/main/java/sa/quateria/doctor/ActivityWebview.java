/*
 * Shows one article, fetched by the id in the launching intent, as HTML in a WebView, and lets the
 * user open its attachments. onCreate wires the views, initWebView sets up the WebView, and
 * wsArticlesView fetches the article asynchronously. Its success callback loads the page and fills
 * attachmentList. showpop then builds a popup of attachment file names from that list, maps the
 * picked name back to its URL with getPathFromName, and hands the URL to onlinePdfViewer, which
 * opens it in an external viewer through an ACTION_VIEW intent.
 */
package sa.quateria.doctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.bean.Articles;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityWebview extends MaterialActivity {


    WebView webView;
    String id;
    EditText spinner;
    Articles articles;
    /**
     * Attachment URLs of the loaded article, replaced as a whole by each successful response and
     * read by showpop and getPathFromName.
     */
    private ArrayList<String> attachmentList = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    String attachmentPath;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        spinner = (EditText) findViewById(R.id.activity_webview_spinner);
        // Null when the intent carries no "id" extra; the value is passed unchanged to the article
        // request.
        id = getIntent().getStringExtra("id");
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webview);
        // The progress bar must be found before this call, because the page callbacks set its
        // visibility. The WebView must be set up before wsArticlesView, whose callback loads the
        // page into it.
        initWebView(webView);
        wsArticlesView();


    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Adds each string of content as a menu item in array order, so each item's title is exactly
     * the string given, and every click goes to the listener. The popup is anchored to clickView
     * with right and top gravity.
     */
    public static void showPopMenu(Activity context, View clickView,
                                   String[] content, PopupMenu.OnMenuItemClickListener listener) {
        // constructor's last parameter is the menu's gravity
        PopupMenu pm = new PopupMenu(context, clickView, (Gravity.RIGHT | Gravity.TOP));
        for (int i = 0; i < content.length; i++) {
            pm.getMenu().add(content[i]);

        }
        pm.setOnMenuItemClickListener(listener);
        pm.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView _webView) {

        // open pages and javascripts in this webView
        WebViewClient webViewClient = new WebViewClient() {
            // Shows the bar at each page start and hides it at each finish, so it tracks loadData
            // below as well as links followed inside this WebView, which keeps them because a
            // WebViewClient is set.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        };

        // Progress is reported here but not used; the bar only switches on page start and finish.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };

        _webView.setWebViewClient(webViewClient);
        _webView.setWebChromeClient(webChromeClient);

        // These setters exist only from API 16, hence the guards; both stop scripts in file: pages
        // from reaching other URLs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // Content-provider URLs stay loadable while file: URLs are blocked.
        _webView.getSettings().setAllowContentAccess(true);
        _webView.getSettings().setAllowFileAccess(false);
        // With a wide viewport and overview mode, the page's viewport meta sets its layout width
        // and the page is then zoomed out so that width fits the screen.
        _webView.getSettings().setUseWideViewPort(true);
        _webView.getSettings().setDisplayZoomControls(false);
        _webView.getSettings().setLoadWithOverviewMode(true);
        _webView.getSettings().setAppCacheEnabled(false);
        _webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        _webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        _webView.setVerticalScrollBarEnabled(false);
        _webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.setScrollbarFadingEnabled(false);
        _webView.getSettings().setLoadWithOverviewMode(true);
        _webView.getSettings().setUseWideViewPort(true);

    }


    public void wsArticlesView() {
        showLoader();
        // The call is built per request from the Retrofit service and run by the network client,
        // which reports back through the callback below.
        Call<String> response = InjectUtils.getNetworkObj().create(RahaDelegates.class).getArticlesById(id);
        InjectUtils.getNetworkClient().callApi(response, new ApiInterface() {
            @Override
            public void onResponse(boolean success, String response) {
                // The loader is hidden first, before any parsing, so it goes away on both the
                // success and failure paths.
                hideLoader();
                Log.e("ArticlesWebView", response.toString());
                articles = new Gson().fromJson(response.toString(), Articles.class);
                articles.getEncodedText();
                articles.getAttachmentList();
                // The article's encoded text goes in as raw HTML inside a fixed document whose
                // viewport meta asks for a width of 640, which the wide-viewport settings then
                // scale to the screen.
                String summary = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"><html>" +
                        "  <head> <meta name='viewport' http-equiv=\"content-type\" content=\"text/html, width=640 charset=utf-8\"></head>" +
                        "  <body>"
                        + articles.getEncodedText() +
                        "</body>" +
                        "</html>";
                // Sent as base64, so that '%' and '#' in the article reach the page unchanged.
                webView.loadData(Base64.encodeToString(summary.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                        "text/html; charset=UTF-8", "base64");
                // The list is copied, so the menu works from its own list rather than the bean's.
                attachmentList=new ArrayList<>(articles.getAttachmentList());
            }

            @Override
            public void onFailure(String errorResponse) {
                // On failure the page stays blank and attachmentList keeps its earlier contents,
                // which are empty on the first load.
                hideLoader();
            }
        });
    }

    /**
     * Each menu title is the last path segment of an attachment URL, e.g. ".../files/report.pdf"
     * gives "report.pdf". attachmentList stays empty until a successful article response.
     */
    public void showpop(View view) {
        String[] content = new String[attachmentList.size()];
        for (int i = 0; i < attachmentList.size(); i++) {
            Uri uri = Uri.parse(attachmentList.get(i));
            String pdfName = uri.getLastPathSegment();
            content[i] = pdfName;
        }

        // The picked title is resolved back to its URL. Returning false leaves the click
        // unconsumed.
        showPopMenu(this, view, content, new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onlinePdfViewer(ActivityWebview.this, getPathFromName(item.getTitle().toString()));
                return false;
            }
        });
    }

    /**
     * Returns the first attachment URL whose last path segment matches title, ignoring case, or
     * null if none does. With ".../a/report.pdf" and ".../b/REPORT.pdf" both in the list, either
     * title resolves to the first one.
     */
    private String getPathFromName(String title) {
        String path = null;
        for (int i = 0; i < attachmentList.size(); i++) {
            Uri uri = Uri.parse(attachmentList.get(i));
            String pdfName = uri.getLastPathSegment();
            if (title.equalsIgnoreCase(pdfName)) {
                path = attachmentList.get(i);
                break;
            }
        }
        return path;
    }

    public static void onlinePdfViewer(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.encode percent-encodes the whole URL, including ':', '/', '?' and '&', so it stays
        // one query value: "a/b c.pdf" becomes "a%2Fb%20c.pdf".
        String viewerUrl = "https://docs.google.com/gview?url=" + Uri.encode(url) + "&embedded=true";
        intent.setData(Uri.parse(viewerUrl));
        // The system picks the app that opens the viewer URL, and no result comes back to this
        // activity.
        activity.startActivity(intent);
    }


}
