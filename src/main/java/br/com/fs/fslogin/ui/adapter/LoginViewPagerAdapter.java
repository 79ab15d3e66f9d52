/*
 * Slider adapter that supplies the login item layout and passes the three resource arrays straight
 * to the base class.
 */
package br.com.fs.fslogin.ui.adapter;

import br.com.fs.fslogin.R;

public class LoginViewPagerAdapter extends LoginBaseViewPagerAdapter{

    public LoginViewPagerAdapter(int[] headerText ,int[] contentText, int[] image) {
       super(headerText, contentText, image);
    }

    @Override
    int getLayout(){
        return R.layout.fslogin_security_item_login_viewpager;
    }
}
