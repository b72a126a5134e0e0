package app.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.util.StringHelper;

import e0.m.b.e;
import e0.m.b.q;

import g0.a.d0.a;

import i0.q.c.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FragmentUtilsKt {
    /**
     * Walks depth-first and appends, in order, every fragment that has no child fragments. Parents
     * are never added. The list is appended to, not cleared, and recursion goes as deep as the
     * nesting.
     */
    public static final void collectLeafFragments(List<? extends Fragment> $this$collectLeafFragments, List<Fragment> list) {
        for (Fragment it : $this$collectLeafFragments) {
            q childManager = it.G();
            j.d(childManager, "childFragmentManager");
            Collection children = childManager.M();
            j.d(children, "childFragmentManager.fragments");
            if (!children.isEmpty()) {
                q nestedManager = it.G();
                j.d(nestedManager, "it.childFragmentManager");
                List<Fragment> nested = nestedManager.M();
                j.d(nested, "it.childFragmentManager.fragments");
                collectLeafFragments(nested, list);
            } else {
                list.add(it);
            }
        }
    }

    /**
     * Builds a debug line for contexts of type e: the top back-stack fragment's class name, or
     * failing that the leaf fragments' class names. Other activities get only the prefix, and
     * anything else gets "n/a".
     */
    public static final String describeActivityFragments(Context context) {
        String str;
        j.e(context, "context");
        if (context instanceof e) {
            StringBuilder builder = StringHelper.newBuilder("Activity: ").append(FragmentUtilsKt.class.getName()).append(" Fragments: ");
            q fragmentManager = ((e) context).N();
            j.d(fragmentManager, "context.supportFragmentManager");
            // A count of zero becomes null, so an empty back stack falls through to the leaf
            // listing below.
            Integer count = Integer.valueOf(fragmentManager.J());
            if (!(count.intValue() > 0)) {
                count = null;
            }
            Fragment topFragment;
            if (count != null) {
                // The newest entry is the last index; a count of 3 reads index 2.
                q.e entry = fragmentManager.d_5.get(count.intValue() - 1);
                j.d(entry, "getBackStackEntryAt(count - 1)");
                topFragment = fragmentManager.H(entry.b());
            } else {
                topFragment = null;
            }
            if (topFragment == null || (str = topFragment.getClass().getName()) == null) {
                // Same traversal as collectLeafFragments(fragments, list), with the first four
                // levels written out and deeper levels handed to the recursive helper. The
                // resulting order is identical.
                Iterable<Fragment> fragments = fragmentManager.M();
                j.d(fragments, "fragments");
                ArrayList<Fragment> list = new ArrayList<>();
                for (Fragment next : fragments) {
                    q childManager1 = next.G();
                    j.d(childManager1, "childFragmentManager");
                    Collection children1 = childManager1.M();
                    j.d(children1, "childFragmentManager.fragments");
                    if (!children1.isEmpty()) {
                        q nestedManager1 = next.G();
                        j.d(nestedManager1, "it.childFragmentManager");
                        Iterable<Fragment> nested1 = nestedManager1.M();
                        j.d(nested1, "it.childFragmentManager.fragments");
                        for (Fragment next2 : nested1) {
                            q childManager2 = next2.G();
                            j.d(childManager2, "childFragmentManager");
                            Collection children2 = childManager2.M();
                            j.d(children2, "childFragmentManager.fragments");
                            if (!children2.isEmpty()) {
                                q nestedManager2 = next2.G();
                                j.d(nestedManager2, "it.childFragmentManager");
                                Iterable<Fragment> nested2 = nestedManager2.M();
                                j.d(nested2, "it.childFragmentManager.fragments");
                                for (Fragment next3 : nested2) {
                                    q childManager3 = next3.G();
                                    j.d(childManager3, "childFragmentManager");
                                    Collection children3 = childManager3.M();
                                    j.d(children3, "childFragmentManager.fragments");
                                    if (!children3.isEmpty()) {
                                        q nestedManager3 = next3.G();
                                        j.d(nestedManager3, "it.childFragmentManager");
                                        Iterable<Fragment> nested3 = nestedManager3.M();
                                        j.d(nested3, "it.childFragmentManager.fragments");
                                        for (Fragment next4 : nested3) {
                                            q childManager4 = next4.G();
                                            j.d(childManager4, "childFragmentManager");
                                            Collection children4 = childManager4.M();
                                            j.d(children4, "childFragmentManager.fragments");
                                            if (!children4.isEmpty()) {
                                                q nestedManager4 = next4.G();
                                                j.d(nestedManager4, "it.childFragmentManager");
                                                List<Fragment> nested4 = nestedManager4.M();
                                                j.d(nested4, "it.childFragmentManager.fragments");
                                                collectLeafFragments(nested4, list);
                                            } else {
                                                list.add(next4);
                                            }
                                        }
                                    } else {
                                        list.add(next3);
                                    }
                                }
                            } else {
                                list.add(next2);
                            }
                        }
                    } else {
                        list.add(next);
                    }
                }
                // An empty result yields null names, so the output ends in "null" instead of "[]".
                ArrayList<Fragment> leaves = list.isEmpty() ^ true ? list : null;
                ArrayList<String> names = null;
                if (leaves != null) {
                    names = new ArrayList<>(a.j(leaves, 10));
                    for (Fragment it : leaves) {
                        names.add(it.getClass().getName());
                    }
                }
                // With names present this prints as "[A, B]", in traversal order.
                str = String.valueOf(names);
            }
            j.d(str, "with(fragmentManager) {\n…s.name }.toString()\n    }");
            return builder.append(str).toString();
        } else if (context instanceof Activity) {
            return StringHelper.newBuilder("Activity: ").append(FragmentUtilsKt.class.getName()).toString();
        } else {
            return "n/a";
        }
    }
}
