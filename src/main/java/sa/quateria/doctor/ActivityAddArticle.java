package sa.quateria.doctor;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;
import sa.talrolor.base.utils.ViewUtils;
import sa.quateria.doctor.bean.Articles;
import sa.quateria.doctor.utils.RahaDelegates;

/**
 * Form that builds a new article (title notes, shared group and text) and posts it. The screen
 * closes once the server accepts it.
 */
public class ActivityAddArticle extends MaterialActivity {
    private TextInputEditText mNotes;
    private TextInputEditText mSharedWithGrp;
    private TextInputEditText mEncodedText;
    private AppCompatButton mSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_article);
        setTitle("Add Article");
        initUi();
    }

    private void initUi() {
        mNotes = findViewById(R.id.add_article_notes);
        mSharedWithGrp = findViewById(R.id.add_article_group);
        mEncodedText = findViewById(R.id.add_article_text);
        mSubmit = findViewById(R.id.add_article_submit);

        // The doctor's own group is offered first; it can be replaced before sending.
        mSharedWithGrp.setText(PrefsManager.getString("GROUP_NAME", ""));

        registerClick(mSubmit);
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_article_submit:
                if (validateContent()) {
                    // The text is sent as typed, HTML or plain; the reader wraps it in a page.
                    Articles articles = new Articles();
                    articles.setNotes(ViewUtils.getText(mNotes));
                    articles.setSharedWithGrp(ViewUtils.getText(mSharedWithGrp));
                    articles.setEncodedText(ViewUtils.getText(mEncodedText));
                    articles.setCreatedBy(UserAuth.getName());
                    articles.setModifiedBy(UserAuth.getName());
                    articles.setCreatedDate(System.currentTimeMillis());
                    articles.setModifiedDate(System.currentTimeMillis());

                    showLoader();
                    Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).addArticle(articles);
                    InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
                        @Override
                        public void onResponse(boolean isSuccess, String response) {
                            hideLoader();
                            AppUtils.showToast("Article successfully added.");
                            finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            hideLoader();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Only the text is required. A title or group left empty is sent as an empty string.
     */
    private boolean validateContent() {
        if (ViewUtils.getText(mEncodedText).length() == 0) {
            AppUtils.showMsgDialog(this, "", "Article text cannot be empty", null);
            return false;
        }
        return true;
    }
}
