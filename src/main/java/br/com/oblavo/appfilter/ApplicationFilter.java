package br.com.oblavo.appfilter;

import android.content.Context;

import br.com.oblavo.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * Class responsavel pela identificacao e tratamento das applicacoes que devem ser filtradas do processo
 * de scan do aplicativo
 *
 */
public final class ApplicationFilter {

    private WeakReference<Context> mContext;

    private String[] exclusionList;

    public ApplicationFilter(WeakReference<Context> context) {
        // The reference must not be cleared when the filter is built, because the exclusion list
        // is read from that context's resources once, here, and never reloaded.
        if(context.get() == null) throw new IllegalArgumentException("Context can not be null");
        mContext = context;
        init();
    }

    private void init() {
        exclusionList = mContext.get().getResources().getStringArray(R.array.white_list_application);
    }

    /**
     * Verifica se o pacote deve ser filtrado
     * @param packageName - pacote que deve ser verificado
     * @return - true se o pacote deve ser filtrado, false caso contrario.
     */
    public boolean isAppToBeExcluded(String packageName) {
        // An empty or absent exclusion list excludes nothing.
        return exclusionList != null && exclusionList.length > 0 && Arrays.asList(exclusionList).contains(packageName);
    }

    /**
     * Remove items filtrados da lista de packages
     * @param packages - Lista de packages.
     */
    public void filterApps(List<String> packages) {
        // Walk backwards so removing by index never shifts an unvisited entry. For example,
        // removing index 3 moves index 4 down to 3, which was already checked. The list must
        // support remove.
        for(int index = packages.size() -1; index >= 0; index--) {
            if(isAppToBeExcluded(packages.get(index))) {
                packages.remove(index);
            }
        }
    }
}
