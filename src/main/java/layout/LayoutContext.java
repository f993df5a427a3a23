package layout;

import logging.Logger;

// What the containers of one layout share.
public class LayoutContext
{
	public Logger log = new Logger();
}
