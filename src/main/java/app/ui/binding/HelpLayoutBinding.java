/*
 * Holds the views of the help screen, a toolbar and five icon-value cells for contact support,
 * help center, terms, privacy and open source, along with the HelpViewModel that click handling
 * reads.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.container.SafeLinearLayout;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;
import com.quarolor.answer.presentation.help.HelpViewModel;

public abstract class HelpLayoutBinding extends ViewDataBinding {

  public final IconValueCell contactSupportCell;

  public final IconValueCell helpCenterCell;

  public final IconValueCell openSourceCell;

  public final IconValueCell privacyCell;

  public final SafeToolbar toolbar;

  public final IconValueCell termsCell;

  public HelpViewModel mViewModel;

  /**
   * Takes the three header views, the content root and the scroll wrapper as well, but keeps only
   * the toolbar and the five cells as fields.
   */
  public HelpLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderView assistanceTitle, IconValueCell contactSupportCell, SafeLinearLayout contentRoot,
      IconValueCell helpCenterCell, HeaderView legalTitle, HeaderView onlineHelpTitle,
      IconValueCell openSourceCell, IconValueCell privacyCell, SafeScrollView scrollWrapper,
      SafeToolbar toolbar, IconValueCell termsCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactSupportCell = contactSupportCell;
    this.helpCenterCell = helpCenterCell;
    this.openSourceCell = openSourceCell;
    this.privacyCell = privacyCell;
    this.toolbar = toolbar;
    this.termsCell = termsCell;
  }
}
