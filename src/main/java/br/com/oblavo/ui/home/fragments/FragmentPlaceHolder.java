/*
 * Shows a fixed layout as a pager page with no state or behaviour of its own; the public
 * no-argument constructor lets the framework recreate it.
 */
package br.com.oblavo.ui.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.oblavo.R;

public class FragmentPlaceHolder extends Fragment{

    public FragmentPlaceHolder(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_temp, container, false);
    }
}
