// Receiver of the canvas input (GameCanvas)
public interface InputListener
{
}
