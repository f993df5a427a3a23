package layout;

// Applies the constraints gathered in its layout.
public class ConstraintApplicator
{
	public ConstraintLayout layout = new ConstraintLayout();
}
