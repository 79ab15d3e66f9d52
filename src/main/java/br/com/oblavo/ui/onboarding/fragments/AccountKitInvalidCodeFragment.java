/*
 * Shows the fragment_account_kit_invalid_code layout and nothing more; attachToRoot is false
 * because the fragment framework adds the returned view to the container itself.
 */
package br.com.oblavo.ui.onboarding.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.oblavo.R;

public class AccountKitInvalidCodeFragment extends Fragment {
  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_account_kit_invalid_code, container, false);
  }

}
