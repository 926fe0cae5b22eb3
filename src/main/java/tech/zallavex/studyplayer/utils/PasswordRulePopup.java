/*
 * Shows a checklist of password rules in a popup and recolours one icon per rule as the password
 * changes. PopupBase inflates the layout and calls initViews to find the icons and the card. Each
 * updateRules call then paints every icon with the base class's valid or invalid colour.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import tech.zallavex.studyplayer.R;

public class PasswordRulePopup extends PopupBase {

    private ImageView lengthIcon, uppercaseIcon, lowercaseIcon, numberIcon, specialIcon;

    public PasswordRulePopup(Context context) {
        super(context, R.layout.popup_password_rules);
        initViews();
    }

    @Override
    public void initViews() {
        lengthIcon = contentView.findViewById(R.id.lengthIcon);
        uppercaseIcon = contentView.findViewById(R.id.uppercaseIcon);
        lowercaseIcon = contentView.findViewById(R.id.lowercaseIcon);
        numberIcon = contentView.findViewById(R.id.numberIcon);
        specialIcon = contentView.findViewById(R.id.specialIcon);

        // With no parent, the root of the inflated tree is contentView itself, so the layout's
        // root must be a CardView. PopupBase sets the card's radius right after initViews returns,
        // so cardView must be assigned here.
        cardView = (CardView) contentView.getRootView();
    }

    /**
     * Evaluates all five rules on every call, and password must be non-null. The length range is
     * inclusive: 8 characters pass and 17 fail. matches() must cover the whole string, hence .* on
     * both ends. Only ASCII letters count for the case rules, and the special set is a fixed list
     * of ASCII punctuation, so a space or a non-ASCII symbol satisfies no rule.
     */
    @Override
    public void updateRules(String password) {
        // 检查长度是否符合
        boolean isLengthValid = password.length() >= 8 && password.length() <= 16;
        lengthIcon.setColorFilter(isLengthValid ? validColor : invalidColor);

        // 检查是否包含大写字母
        boolean containsUppercase = password.matches(".*[A-Z].*");
        uppercaseIcon.setColorFilter(containsUppercase ? validColor : invalidColor);

        // 检查是否包含小写字母
        boolean containsLowercase = password.matches(".*[a-z].*");
        lowercaseIcon.setColorFilter(containsLowercase ? validColor : invalidColor);

        // 检查是否包含数字
        boolean containsNumber = password.matches(".*\\d.*");
        numberIcon.setColorFilter(containsNumber ? validColor : invalidColor);

        // 检查是否包含特殊字符
        boolean containsSpecial = password.matches(".*[~`!@#$%^&*()\\-_+=\\[\\]{}\\\\|;:'\",.<>/?].*");
        specialIcon.setColorFilter(containsSpecial ? validColor : invalidColor);
    }

}
