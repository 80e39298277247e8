// Layout of a view (see ViewState)
public class Layout
{
}
