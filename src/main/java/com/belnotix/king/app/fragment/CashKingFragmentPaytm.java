/*
 * Lists fixed withdrawal amounts for three payout methods as tappable tiles. A tap opens a dialog
 * that collects the payout account, then sends account, amount and method code through
 * AddShow.handleCall with the make-request tag. The server's reply appears in a non-cancelable
 * alert, and both of its buttons, like the back arrow, pop this fragment off the back stack. On
 * success the form fields are cleared and a "Rate Us" button is added. Method codes are strings:
 * "0" and "1" take a phone number, any other code takes an ID.
 */
package com.belnotix.king.app.fragment;

import static add.Native.com.admodule.Constants.TAG_MAKE_REQUEST;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import add.Native.com.admodule.models.InfoItem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotix.king.app.R;
import com.belnotix.king.app.util.Util;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for picking a payout method and amount; every tile leads to the same dialog and request
 * path through withdrawAmount.
 */
public class CashKingFragmentPaytm extends Fragment {

  View rootView;
  ImageView iv_back;
  EditText editTextMobile, editTextAmount;
  LinearLayout paypal_500, paypal_1500, paypal_3000, paypal_5000, paypal_50;
  LinearLayout paytm_500, paytm_1500, paytm_3000, paytm_5000, paytm_50;
  LinearLayout payout_baksh_500, payout_baksh_1500, payout_baksh_3000, payout_baksh_5000, payout_baksh_50;
  LinearLayout payout_paypal_10, payout_paypal_20, payout_paypal_50;
  LinearLayout payout_eendeals_10, payout_eendeals_20;
  LinearLayout layAdView;
  Button buttonSubmit;
  AdView mAdView;
  /**
   * Set only by the one-argument constructor; it stays null when the framework builds this
   * fragment with the no-argument constructor.
   */
  CashKingFragmentWithDraw fragmentWithDraw;

  /**
   * Android recreates fragments through the public no-argument constructor, so this constructor
   * needs the ValidFragment suppression and its argument is lost on recreation.
   */
  @SuppressLint("ValidFragment")
  public CashKingFragmentPaytm(CashKingFragmentWithDraw fragmentWithDraw) {
    this.fragmentWithDraw = fragmentWithDraw;
  }

  /**
   * Required by the framework for restoring the fragment after a configuration change or process
   * death.
   */
  public CashKingFragmentPaytm() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container itself.
    rootView = inflater.inflate(R.layout.fragment_paytm, container, false);
    initView(rootView);
    return rootView;
  }

  /**
   * Binds the views, starts the banner load and wires the listeners. Each tile passes its amount
   * and method code as fixed strings, which reach the request map unchanged.
   */
  private void initView(final View rootView) {
    iv_back = rootView.findViewById(R.id.iv_back);
    editTextMobile = rootView.findViewById(R.id.editText_mobile);
    editTextAmount = rootView.findViewById(R.id.editText_amount);
    paytm_50 = rootView.findViewById(R.id.paytm_50);
    paytm_500 = rootView.findViewById(R.id.paytm_500);
    paytm_1500 = rootView.findViewById(R.id.paytm_1500);
    paytm_3000 = rootView.findViewById(R.id.paytm_3000);
    paytm_5000 = rootView.findViewById(R.id.paytm_5000);

    paypal_50 = rootView.findViewById(R.id.paypal_50);
    paypal_500 = rootView.findViewById(R.id.paypal_500);
    paypal_1500 = rootView.findViewById(R.id.paypal_1500);
    paypal_3000 = rootView.findViewById(R.id.paypal_3000);
    paypal_5000 = rootView.findViewById(R.id.paypal_5000);

    payout_baksh_50 = rootView.findViewById(R.id.payout_bkash_50);
    payout_baksh_500 = rootView.findViewById(R.id.payout_bkash_500);
    payout_baksh_1500 = rootView.findViewById(R.id.payout_bkash_1500);
    payout_baksh_3000 = rootView.findViewById(R.id.payout_bkash_3000);
    payout_baksh_5000 = rootView.findViewById(R.id.payout_bkash_5000);

    layAdView = rootView.findViewById(R.id.adView);
    Util.loadAd(getActivity(), layAdView);

    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Returns to whatever fragment was below this one on the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
      }
    });

    // Tiles with method code "0": the dialog asks for a phone number of at most 10 characters.
    paytm_50.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        withdrawAmount("50", "0");
      }
    });
    paytm_500.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        withdrawAmount("500", "0");
      }
    });

    paytm_1500.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        withdrawAmount("1500", "0");
      }
    });

    paytm_3000.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        withdrawAmount("3000", "0");
      }
    });
    paytm_5000.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        withdrawAmount("5000", "0");
      }
    });

    // Tiles with method code "1", which is also checked as a phone number of at most 10
    // characters.
    payout_baksh_50.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("50","1");
      }
    });
    payout_baksh_500.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("500","1");
      }
    });
    payout_baksh_1500.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("1500","1");
      }
    });
    payout_baksh_3000.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("3000","1");
      }
    });
    payout_baksh_5000.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("5000","1");
      }
    });

    // Tiles with method code "2"; the dialog's else branch treats it as an ID with no length
    // limit.
    paypal_50.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("50","2");
      }
    });
    paypal_500.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("500","2");
      }
    });
    paypal_1500.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("1500","2");
      }
    });
    paypal_3000.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("3000","2");
      }
    });
    paypal_5000.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        withdrawAmount("5000","2");
      }
    });


    buttonSubmit = rootView.findViewById(R.id.button_submit);
    // Checks run in order and only the first failing one shows a toast: empty mobile field, then a
    // value Patterns.PHONE does not match, then an empty amount field.
    buttonSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(editTextMobile.getText().toString().trim())) {

          Toast.makeText(getActivity(), "Enter registered mobile number.", Toast.LENGTH_LONG)
              .show();

        } else if (!Patterns.PHONE.matcher(editTextMobile.getText().toString().trim()).matches()) {

          Toast.makeText(getActivity(), "Enter valid mobile number.", Toast.LENGTH_LONG).show();

        } else if (TextUtils.isEmpty(editTextAmount.getText().toString().trim())) {

          Toast.makeText(getActivity(), "Enter withdraw amount.", Toast.LENGTH_LONG).show();
        }
      }
    });

  }

  /**
   * Builds a fresh dialog on each tap. For example, the tile that passes amount "500" and code "1"
   * shows the number prompt for that method, and OK then sends amount "500" with method "1".
   */
  private void withdrawAmount(final String amount, final String method) {
    final Dialog dialog = new Dialog(getActivity());
    // Window features must be requested before setContentView, or Android throws when the content
    // is added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.payment_dialog);
    // Widens the dialog window to the screen width; the height still follows the content.
    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    TextView txt_method = dialog.findViewById(R.id.txt_method);
    TextView txt_payment_type = dialog.findViewById(R.id.txt_payment_type);

    // Only the exact strings "0" and "1" pick the number prompts; any other code falls to the ID
    // prompt.
    if (method.equals("0")){
      txt_method.setText("Enter Paytm mobile number");
      txt_payment_type.setText("Paytm Payout");
    } else if (method.equals("1")){
      txt_method.setText("Enter Bkash number");
      txt_payment_type.setText("Bkash Payout");
    } else {
      txt_method.setText("Enter Paypal ID");
      txt_payment_type.setText("Paypal Payout");
    }

    final EditText edt_input_data = dialog.findViewById(R.id.edt_input_data);

    Button dialogButtonOk = dialog.findViewById(R.id.btn_ok);
    Button dialogButtonCancle = dialog.findViewById(R.id.btn_cancle);

    dialogButtonOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String mobile_number = edt_input_data.getText().toString().trim();

        // Empty input, or a Paytm or Bkash number longer than 10 characters, is rejected and the
        // dialog stays open so the user can correct it. A Paypal ID may be a longer e-mail.
        if (mobile_number.isEmpty() || ((method.equals("0") || method.equals("1")) && mobile_number.length() > 10)){
          Toast.makeText(getActivity(), "Please enter valid number", Toast.LENGTH_LONG).show();
        }else {
          // The input dialog closes before the request starts, and the reply is shown in a
          // separate alert built by showDialog.
          dialog.dismiss();
          callmakerequestapi(mobile_number, amount, method);
        }
      }
    });

    dialogButtonCancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Packs the three values under the keys "number", "amount" and "method". On success the reply is
   * cast to InfoItem and its message shown as a success alert; on failure the reply is cast to
   * String and shown as a failure alert. An exception thrown while the call is being set up is
   * only printed, so no alert appears.
   */
  private void callmakerequestapi(String mobile_number, String amount, String method) {
    try {
      Map<String, String> stringHashMap = new HashMap<>();
      stringHashMap.put("number", mobile_number);
      stringHashMap.put("amount", amount);
      stringHashMap.put("method", method);
      new AddShow().handleCall(getActivity(), TAG_MAKE_REQUEST, stringHashMap, new ErrorListner() {
        @Override
        public void onLoaded(Object result) {
          // The two form fields are cleared only after a successful reply; a failure leaves them
          // as the user typed them.
          editTextAmount.setText("");
          editTextMobile.setText("");
          InfoItem infoItem = (InfoItem) result;
          showDialog(1, infoItem.getMsg());
        }

        @Override
        public void onFailed(Object result) {
          showDialog(0, (String) result);
        }
      }, true);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A type of 1 marks a success and adds the "Rate Us" button; any other type shows the message
   * with OK alone.
   */
  private void showDialog(final int type, final String message) {
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setCancelable(false);
      builder.setMessage(message);
      if (type == 1) {
        // The null listeners are replaced in onShow, because getButton returns null until the
        // dialog has been shown.
        builder.setNeutralButton("Rate Us", null);
      }
      builder.setPositiveButton("OK", null);

      final AlertDialog alertDialog = builder.create();
      // With cancelation off, back presses and outside touches do nothing, so the dialog closes
      // only through its buttons.
      alertDialog.setCancelable(false);
      alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
          Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
          buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              alertDialog.dismiss();
              // OK leaves this screen after a success and after a failure alike.
              getActivity().getSupportFragmentManager().popBackStack();
            }
          });
          if (type == 1) {
            Button buttonNeutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            buttonNeutral.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                alertDialog.dismiss();
                // Util.playStoreIntent is given the app's own package name, and this screen is
                // then popped as with OK.
                Util.playStoreIntent(getActivity(), getActivity().getPackageName());
                getActivity().getSupportFragmentManager().popBackStack();
              }
            });
          }
        }
      });
      alertDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
