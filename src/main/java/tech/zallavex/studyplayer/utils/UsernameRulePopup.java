package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import tech.zallavex.studyplayer.R;

/**
 * The register screen's username rules, ticked as the user types. Together they are the rule that
 * RegisterActivity.validateUsername checks: ^[a-zA-Z](?!.*\.{2,})[a-zA-Z0-9._-]{2,20}$
 */
public class UsernameRulePopup extends PopupBase {

    private ImageView combinationIcon, dotIcon, lengthIcon, startLetterIcon;

    public UsernameRulePopup(Context context) {
        super(context, R.layout.popup_username_rules);
        initViews();
    }

    @Override
    public void initViews() {
        combinationIcon = contentView.findViewById(R.id.combinationIcon);
        dotIcon = contentView.findViewById(R.id.dotIcon);
        lengthIcon = contentView.findViewById(R.id.lengthIcon);
        startLetterIcon = contentView.findViewById(R.id.startLetterIcon);

        cardView = (CardView) contentView.getRootView();
    }

    @Override
    public void updateRules(String username) {
        // 3 到 21 个字符
        boolean isLengthValid = username.length() >= 3 && username.length() <= 21;
        lengthIcon.setColorFilter(isLengthValid ? validColor : invalidColor);

        // 以字母开头
        boolean startsWithLetter = username.matches("^[a-zA-Z].*");
        startLetterIcon.setColorFilter(startsWithLetter ? validColor : invalidColor);

        // 只含字母、数字、点、下划线和连字符
        boolean isCombinationValid = !username.isEmpty() && username.matches("[a-zA-Z0-9._-]+");
        combinationIcon.setColorFilter(isCombinationValid ? validColor : invalidColor);

        // 不含连续的点
        boolean noDoubleDot = !username.contains("..");
        dotIcon.setColorFilter(noDoubleDot ? validColor : invalidColor);
    }
}
