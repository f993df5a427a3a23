// Stand-in for data binding's runtime base class: the type every layout binding extends.
package androidx.databinding;

public abstract class ViewDataBinding
{
}
