/**
 * Declares twelve operations, each returning a Result: create with or without a source Buffer,
 * load, two draw overloads taking two or three Buffers and a ModeHolder, enable, disable and reset
 * on a ToggleState, measure, render, dispatch and configure.
 */
public abstract interface GraphicsFactory
{
  public abstract Result create();
  
  public abstract Result create(Buffer source);
  
  public abstract Result load(Buffer source);
  
  public abstract Result draw(Buffer first, Buffer second, ModeHolder mode);
  
  public abstract Result draw(Buffer first, Buffer second, Buffer third, ModeHolder mode);
  
  public abstract Result enable(ToggleState state);
  
  public abstract Result disable(ToggleState state);
  
  public abstract Result measure(Buffer source);
  
  public abstract Result render(SceneNode node, ModeHolder mode);
  
  public abstract Result dispatch(Event event);
  
  public abstract Result configure(ParamBlock block);
  
  public abstract Result reset(ToggleState state);
}
