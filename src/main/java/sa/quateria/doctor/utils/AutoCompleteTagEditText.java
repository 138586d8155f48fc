/*
 * Token-entry text field whose tokens are User objects. Each token is drawn as a TextView inflated
 * from a layout and showing the user's email. Text typed without picking a suggestion becomes a
 * User through defaultObject.
 */
package sa.quateria.doctor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.User;

public class AutoCompleteTagEditText extends TokenCompleteTextView<User> {


    public AutoCompleteTagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected View getViewForObject(User user) {

        TextView view = (TextView) InjectUtils.getInflator().inflate(R.layout.adapter_auto_complete_textview, (ViewGroup) getParent(), false);
        view.setText(user.getEmail());

        return view;
    }

    @Override
    protected User defaultObject(String completionText) {

        int index = completionText.indexOf('@');
        if (index == -1) {
            return new User(completionText, completionText.replace(" ", "") + "@example.com");
        } else {
            return new User(completionText.substring(0, index), completionText);
        }
    }

}
