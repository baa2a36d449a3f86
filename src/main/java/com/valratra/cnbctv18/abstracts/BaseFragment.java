/*
 * Empty Fragment subclass that adds no behaviour to androidx Fragment.
 */
package com.valratra.cnbctv18.abstracts;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
