/*
 * Shows a feedback form where the user picks a feedback type, writes content and optional contact
 * details, and submits it to a server through a Retrofit call. onCreate applies the theme and
 * bars, then wires the spinner, the submit button and the back handling. On submit, sendEmail
 * checks the network, the content and, for the "投诉举报" type, the contact field, in that order; it
 * then shows a loading dialog and enqueues the request that getFeedback builds. The spinner's
 * selection listener stores the chosen label as the spinner prompt, which sendEmail reads back.
 * Both the on-screen back button and the system back gesture open SettingActivity and finish this
 * screen.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.FeedbackApi;
import tech.zallavex.studyplayer.data.server.FeedbackCreateRequest;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.databinding.ActivityFeedbackBinding;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.DeviceIdUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

public class FeedbackActivity extends AppCompatActivity {
    private static final String TAG = "FeedbackActivity";
    private ActivityFeedbackBinding binding;
    private LoadingDialog loadingDialog;
    private SessionManager sessionManager;
    private OnBackPressedCallback callback;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so that the views inflated from the layout pick
        // up its styles.
        setTheme(R.style.NewButtonTheme);
        binding = (ActivityFeedbackBinding) DataBindingUtil.setContentView(this, R.layout.activity_feedback);

        Toolbar toolbar = findViewById(R.id.feedback_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        int customColor = getResources().getColor(android.R.color.white, getTheme());
        ActivityUtil.NavigationBarColor(this, customColor);

        // One dialog instance is reused; sendEmail shows it and both network callbacks dismiss it.
        loadingDialog = new LoadingDialog(this, "反馈中...");
        sessionManager = new SessionManager(this);

        binding.btnBack.setOnClickListener(this::onBackClicked);

        setupSpinner();
        setupListeners();
        // Registers the system back handler, which does the same as onBackClicked except for the
        // vibration.
        pressCallback();
    }

    private void setupSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this,
                R.array.feedback_types,
                R.layout.spinner_item_layout);
        // The closed spinner uses the custom item layout, while the open dropdown uses the
        // platform's default dropdown row.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerFeedbackType.setAdapter(adapter);
    }

    private void setupListeners() {
        // Each selection vibrates, then saves the label as the spinner prompt so sendEmail can
        // tell later whether the complaint type is active, and swaps the contact hint text.
        binding.spinnerFeedbackType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                VibrationUtil.startVibrator(getApplicationContext());

                String selectedType = parent.getItemAtPosition(position).toString();
                binding.spinnerFeedbackType.setPrompt(selectedType);
                changeTips(selectedType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 什么都不做
            }
        });

        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown;
        // the listener only adds a vibration on the initial press.
        binding.spinnerFeedbackType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibrationUtil.startVibrator(getApplicationContext());
                }
                return false;
            }
        });

        binding.btnSubmit.setOnClickListener(this::onSubmitClicked);
    }

    private void onBackClicked(View view) {

        VibrationUtil.startVibrator(getApplicationContext());

        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
        finish();
    }

    private void onSubmitClicked(View view) {

        VibrationUtil.startVibrator(getApplicationContext());

        sendEmail();
    }


    /**
     * The complaint type gets the contact_type hint; every other label falls back to
     * how_to_contact.
     */
    private void changeTips(String type) {
        if (type.equals("投诉举报")) {
            binding.contactTips.setText(R.string.contact_type);
        } else {
            binding.contactTips.setText(R.string.how_to_contact);
        }
    }

    /**
     * Exits early with a toast on the first failed check: no network, then blank content, then a
     * missing contact for the complaint type. Only when all checks pass is the dialog shown and
     * the request sent.
     */
    private void sendEmail() {
        String feedback = binding.etFeedbackContent.getText().toString();

        if (!isNetworkAvailable()) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtil.isBlank(feedback)) {
            Toast.makeText(this, "请填写您的问题或建议", Toast.LENGTH_SHORT).show();
            return;
        }

        String contactInfo = binding.etContactInfo.getText().toString();
        // The prompt holds the last label written by onItemSelected, so the contact field is
        // mandatory only while "投诉举报" is selected.
        if (binding.spinnerFeedbackType.getPrompt().equals("投诉举报") && StringUtil.isBlank(contactInfo)) {
            Toast.makeText(this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        FeedbackApi api = RetrofitClient.getClient().create(FeedbackApi.class);
        api.createFeedback(getFeedback())
                .enqueue(new Callback<ResponseWrapper<Void>>() {
                    @Override
                    public void onFailure(Call<ResponseWrapper<Void>> call, Throwable t) {
                        loadingDialog.dismiss();
                        Log.e(TAG, "send feedback error", t);
                        Toast.makeText(FeedbackActivity.this, "反馈失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<ResponseWrapper<Void>> call, Response<ResponseWrapper<Void>> response) {
                        loadingDialog.dismiss();

                        // A response counts as failed if the HTTP status is not successful, the
                        // body is missing, or the wrapper reports isSuccess false. All three cases
                        // share one toast and keep the form open so the user can retry.
                        if (!response.raw().isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                            Log.e(TAG, "send feedback failure" + ErrorHandler.getApiError(response));
                            Toast.makeText(FeedbackActivity.this, "反馈失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Toast.makeText(FeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                        // Closing on success returns the user to whatever screen lies beneath,
                        // instead of opening SettingActivity as the back paths do.
                        finish();
                    }
                });
    }

    /**
     * Builds the request from session and device data plus the current field values. The user id
     * is set only for a logged-in session, so anonymous feedback carries just the device id.
     */
    private FeedbackCreateRequest getFeedback() {
        FeedbackCreateRequest feedback = new FeedbackCreateRequest();

        if (sessionManager.isLoggedIn()) {
            feedback.setUserId(sessionManager.getUserId());
        }

        DeviceIdUtil deviceIdUtil = new DeviceIdUtil(this);
        feedback.setDeviceId(deviceIdUtil.getDeviceId());

        feedback.setApp("STUDY_PLAYER");
        feedback.setAppVersion("3.6.1");
        feedback.setDeviceInfo(android.os.Build.DEVICE);

        // A blank contact field leaves the contact info unset rather than sending whitespace or an
        // empty string.
        if (StringUtil.isNotBlank(binding.etContactInfo.getText().toString()))
            feedback.setContactInfo(binding.etContactInfo.getText().toString());
        // The type is read from the selected item rather than from the prompt that the validation
        // uses.
        feedback.setFeedbackType(binding.spinnerFeedbackType.getSelectedItem().toString());
        feedback.setContent(binding.etFeedbackContent.getText().toString());

        return feedback;
    }

    /**
     * Uses the active network from ConnectivityManager; no active network, or one that is not
     * connected, counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void pressCallback() {
        // The callback is created enabled, so it takes over system back handling as soon as it is
        // registered.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(FeedbackActivity.this, SettingActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // Passing the activity as the lifecycle owner ties the callback to this screen's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();

        // The callback is removed and the field cleared so the dispatcher no longer holds a
        // reference to it after destruction.
        if (callback != null) {
            callback.remove();
            callback = null;
        }
    }
}
